/*
 * Stand-in for the game's native engine (libdarkkings.so). The real engine is not here: each JNI
 * function only writes one line to stderr with its name and arguments, so that a run shows what
 * reached the engine (and appends it to the file named by DARKKINGS_LOG, when set, for the tests);
 * functions that return an int return 0.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

#define G(name) Java_com_solsatra_android_ANMP_GloftDKHM_Game_##name
#define R(name) Java_com_solsatra_android_ANMP_GloftDKHM_GameRenderer_##name
#define V(name) Java_com_solsatra_android_ANMP_GloftDKHM_GameGLSurfaceView_##name

static void engineLog(const char *format, ...) {
    char line[1024];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);
    fprintf(stderr, "darkkings: %s\n", line);
    fflush(stderr);
    const char *path = getenv("DARKKINGS_LOG");
    FILE *log = path ? fopen(path, "a") : NULL;
    if (log) {
        fprintf(log, "%s\n", line);
        fclose(log);
    }
}

static void say(const char *line) { engineLog("%s", line); }

static void sayInt(const char *name, int value) { engineLog("%s(%d)", name, value); }

static void sayText(JNIEnv *env, const char *name, jstring text) {
    const char *chars = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
    engineLog("%s(%s)", name, chars ? chars : "null");
    if (chars) (*env)->ReleaseStringUTFChars(env, text, chars);
}

JNIEXPORT void JNICALL G(nativeFBDialogComplete)(JNIEnv *env, jclass c) { say("nativeFBDialogComplete()"); }
JNIEXPORT void JNICALL G(nativeFBDialogFialWith)(JNIEnv *env, jclass c, jboolean fail) { sayInt("nativeFBDialogFialWith", fail); }
JNIEXPORT void JNICALL G(nativeInit)(JNIEnv *env, jclass c) { say("nativeInit()"); }
JNIEXPORT jint JNICALL G(nativeIsInAP)(JNIEnv *env, jclass c) { say("nativeIsInAP()"); return 0; }
JNIEXPORT void JNICALL G(nativeIsLaunchFromPush)(JNIEnv *env, jclass c, jboolean isLaunchFromPush) { sayInt("nativeIsLaunchFromPush", isLaunchFromPush); }
JNIEXPORT void JNICALL G(nativeIsNeedSMS)(JNIEnv *env, jclass c, jint result) { sayInt("nativeIsNeedSMS", result); }
JNIEXPORT void JNICALL G(nativeIsResumeFromPush)(JNIEnv *env, jclass c, jboolean isResumeFromPush) { sayInt("nativeIsResumeFromPush", isResumeFromPush); }
JNIEXPORT jint JNICALL G(nativeMustInterruptBannerThread)(JNIEnv *env, jclass c) { say("nativeMustInterruptBannerThread()"); return 0; }
JNIEXPORT void JNICALL G(nativeOnKeyDown)(JNIEnv *env, jclass c, jint keyCode) { sayInt("nativeOnKeyDown", keyCode); }
JNIEXPORT void JNICALL G(nativeOnKeyUp)(JNIEnv *env, jclass c, jint keyCode) { sayInt("nativeOnKeyUp", keyCode); }
JNIEXPORT void JNICALL G(nativePauseMusic)(JNIEnv *env, jclass c) { say("nativePauseMusic()"); }
JNIEXPORT void JNICALL G(nativeResumeMusic)(JNIEnv *env, jclass c) { say("nativeResumeMusic()"); }
JNIEXPORT void JNICALL G(nativeSetInputString)(JNIEnv *env, jclass c, jstring inputText) { sayText(env, "nativeSetInputString", inputText); }
JNIEXPORT void JNICALL G(nativeSetTrackingPNType)(JNIEnv *env, jclass c, jint trackingPNType) { sayInt("nativeSetTrackingPNType", trackingPNType); }
JNIEXPORT void JNICALL G(nativeSplashScreenFunc)(JNIEnv *env, jclass c, jstring id) { sayText(env, "nativeSplashScreenFunc", id); }

JNIEXPORT void JNICALL R(nativeInit)(JNIEnv *env, jclass c, jint manufacturer, jint width, jint height, jstring version) {
    const char *v = version ? (*env)->GetStringUTFChars(env, version, NULL) : NULL;
    engineLog("nativeInit(%d, %d, %d, %s)", manufacturer, width, height, v ? v : "null");
    if (v) (*env)->ReleaseStringUTFChars(env, version, v);
}
JNIEXPORT void JNICALL R(nativeResize)(JNIEnv *env, jclass c, jint width, jint height) {
    engineLog("nativeResize(%d, %d)", width, height);
}
JNIEXPORT void JNICALL R(nativeRender)(JNIEnv *env, jclass c) { say("nativeRender()"); }
JNIEXPORT void JNICALL R(nativeDestroy)(JNIEnv *env, jclass c) { say("nativeDestroy()"); }

JNIEXPORT void JNICALL V(nativePause)(JNIEnv *env, jclass c) { say("nativePause()"); }
JNIEXPORT void JNICALL V(nativeResume)(JNIEnv *env, jclass c, jint arg) { sayInt("nativeResume", arg); }
JNIEXPORT void JNICALL V(nativeUpdateAwardByADS)(JNIEnv *env, jclass c, jint amount, jstring type) {
    const char *t = type ? (*env)->GetStringUTFChars(env, type, NULL) : NULL;
    engineLog("nativeUpdateAwardByADS(%d, %s)", amount, t ? t : "null");
    if (t) (*env)->ReleaseStringUTFChars(env, type, t);
}
JNIEXPORT void JNICALL V(nativeKeyInput)(JNIEnv *env, jclass c, jstring text) { sayText(env, "nativeKeyInput", text); }

JNIEXPORT void JNICALL Java_com_solsatra_android_ANMP_GloftDKHM_IGPFreemiumActivity_nativeInit(JNIEnv *env, jclass c) {
    say("IGPFreemiumActivity.nativeInit()");
}
JNIEXPORT void JNICALL Java_com_solsatra_android_ANMP_GloftDKHM_PushNotification_C2DMAndroidUtils_nativeInit(JNIEnv *env, jclass c) {
    say("C2DMAndroidUtils.nativeInit()");
}
JNIEXPORT void JNICALL Java_com_solsatra_android_ANMP_GloftDKHM_PushNotification_C2DMAndroidUtils_nativeCallBack(
        JNIEnv *env, jclass c, jint requestType, jint result, jobject data) {
    engineLog("nativeCallBack(%d, %d)", requestType, result);
}
