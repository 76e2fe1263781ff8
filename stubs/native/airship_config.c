/* Stand-in for the app's native Airship config library (libairship_config, not in the repo):
 * each value is the Java system property airship.<name>, or a "YOUR_..." placeholder. */
#include <jni.h>
#include <string.h>

/* Returns System.getProperty(name, fallback). */
static jstring property(JNIEnv *env, const char *name, const char *fallback) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, name);
    jstring def = (*env)->NewStringUTF(env, fallback);
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get, key, def);
}

#define GETTER(method, name, fallback) \
    JNIEXPORT jstring JNICALL \
    Java_com_selnonia_generic_myaccountcommonui_config_AirshipConfigNative_##method(JNIEnv *env, jobject self) { \
        return property(env, name, fallback); \
    }

GETTER(getProductionAppKey, "airship.productionAppKey", "YOUR_PRODUCTION_APP_KEY")
GETTER(getProductionAppSecret, "airship.productionAppSecret", "YOUR_PRODUCTION_APP_SECRET")
GETTER(getProductionLogLevel, "airship.productionLogLevel", "ASSERT")
GETTER(getDevelopmentAppKey, "airship.developmentAppKey", "YOUR_DEVELOPMENT_APP_KEY")
GETTER(getDevelopmentAppSecret, "airship.developmentAppSecret", "YOUR_DEVELOPMENT_APP_SECRET")
GETTER(getDevelopmentLogLevel, "airship.developmentLogLevel", "DEBUG")

JNIEXPORT jboolean JNICALL
Java_com_selnonia_generic_myaccountcommonui_config_AirshipConfigNative_isProduction(JNIEnv *env, jobject self) {
    jstring value = property(env, "airship.inProduction", "true");
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    jboolean result = strcmp(chars, "true") == 0 ? JNI_TRUE : JNI_FALSE;
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return result;
}
