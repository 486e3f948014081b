/*
 * Stand-in for the native library MakSekure that LoadMakSekure loads. The real one holds the ad
 * service's address; this one answers MitAdsService() with the Java system property
 * ads.service.url, or with the ad service stand-in's default address on this machine.
 * Built by gcc during the Maven build (see pom.xml).
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_photo_app_iwasp_lock_MitUtils_LoadMakSekure_MitAdsService(JNIEnv *env, jobject self)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "ads.service.url"),
            (*env)->NewStringUTF(env, "http://127.0.0.1:8089/"));
}
