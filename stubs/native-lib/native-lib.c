/*
 * Stand-in for the app's native-lib, whose source is not in the project. MainActivity reads five
 * settings through it; each is read here at run time from an environment variable (empty when
 * unset), so that MyHost and Mypath can point at the feed server stand-in on this machine.
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value ? value : "");
}

#define SETTING(method, variable) \
    JNIEXPORT jstring JNICALL Java_com_pribelio_videomaker_magicvideomaker_MagicShortvideo_MainActivity_##method( \
            JNIEnv *env, jobject thiz) { return setting(env, variable); }

SETTING(stringFromJNI, "MAGIC_JSON")
SETTING(MyHost, "MAGIC_FEED_HOST")
SETTING(Mypath, "MAGIC_FEED_PATH")
SETTING(funny, "MAGIC_FUNNY")
SETTING(VideoStatus, "MAGIC_VIDEO_STATUS")
