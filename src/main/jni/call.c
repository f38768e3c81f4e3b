/* libcall: the address of the ad-configuration server, taken from the Java system property
 * "ads.config.url" (empty when it is not set). */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_demo_ads_Utils_ADSplash_splashdata(JNIEnv *env, jobject self) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get,
            (*env)->NewStringUTF(env, "ads.config.url"), (*env)->NewStringUTF(env, ""));
}
