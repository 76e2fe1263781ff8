#!/usr/bin/env bash
# Prepares the Android side of the Maven build (run by exec-maven-plugin at generate-sources):
# unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes on the
# class paths, runs Debian's aapt to make every R class and target/resources.ap_, copies the Kotlin
# sources that the pom's exclude list does not name, and writes Robolectric's test_config.properties.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
framework=/usr/share/android-framework-res/framework-res.apk
gen=$t/generated-sources/r
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$gen" "$t/aar-unpacked"

packages=com.selnonia.generic.myaccountcommonui:com.callator.sdk
resdirs=()
while IFS= read -r aar; do
    rel=${aar#"$t/aars/"}
    dir=$t/aar-unpacked/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        # The test-only AARs (androidx.test) go on the test class path alone.
        case $rel in androidx/test/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*'
        done
        if [ -d "$dir/res" ]; then
            # aapt v1 rejects three forms that newer tools accept: rewrite the unpacked copies.
            find "$dir/res" -path '*/values*/*.xml' -exec perl -pi -e \
                's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;
                 s#(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:)#$1$2#g;
                 s#(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"#$1#g' {} +
            find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
        fi
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        resdirs+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages=$packages:$pkg
    fi
done < <(find "$t/aars" -name '*.aar' 2>/dev/null | sort)

assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${resdirs[@]}" "${assets[@]}" \
    --extra-packages "$packages" -I "$framework" -F "$t/resources.ap_"

# Kotlin sources: every .kt file that the pom's exclude list does not name.
rm -rf "$t/kotlin-sources"
mkdir -p "$t/kotlin-sources"
excluded=$(grep -oE '<exclude>[^<]+\.kt</exclude>' "$root/pom.xml" | sed -E 's#</?exclude>##g' || true)
(cd "$root/src/main/java" && find . -name '*.kt' | sed 's#^\./##') | while IFS= read -r kt; do
    grep -qxF "$kt" <<<"$excluded" || install -D -m 644 "$root/src/main/java/$kt" "$t/kotlin-sources/$kt"
done

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.selnonia.net10.myaccount
PROPS
