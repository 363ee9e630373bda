/*
 * Stand-in for the app's missing native library "native-lib": the real one hides the app's ad
 * ids. This one hands back placeholder parts of zeros in the same "a::b::..." form (eight parts
 * for AdMob, three for Audience Network); it holds no real id.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_norvonix_videoglitcheffect_ks_FireBaseInitializeApp_StringAdmobCode(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env,
            "ca-app-pub-0000000000000000~0000000000::ca-app-pub-0000000000000000/0000000000::"
            "ca-app-pub-0000000000000000/0000000000::ca-app-pub-0000000000000000/0000000000::"
            "ca-app-pub-0000000000000000/0000000000::ca-app-pub-0000000000000000/0000000000::"
            "ca-app-pub-0000000000000000/0000000000::ca-app-pub-0000000000000000/0000000000");
}

JNIEXPORT jstring JNICALL
Java_com_norvonix_videoglitcheffect_ks_FireBaseInitializeApp_StringFBCode(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "0000000000000000::0000000000000000_0000000000000000::0000000000000000_0000000000000000");
}
