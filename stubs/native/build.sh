#!/usr/bin/env bash
# Builds the native stand-ins for this machine into target/native (run by the Maven build).
set -euo pipefail
root=$(cd "$(dirname "$0")/../.." && pwd)
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$root/target/native"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" \
    -o "$root/target/native/libairship_config.so" "$root/stubs/native/airship_config.c"
