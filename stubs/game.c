/*
 * Stand-in for the native game that calls com.drarovex.demo.HelloBridge. The game itself is not
 * part of this project: this library only supplies HelloBridge's two native methods, writing what
 * they receive to stderr. Load it with System.load before HelloBridge is used.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_drarovex_demo_HelloBridge_bridgeCallback(JNIEnv *env, jobject bridge, jint current_laps, jdouble distance)
{
    fprintf(stderr, "game: bridgeCallback(%d, %f)\n", (int) current_laps, (double) distance);
    fflush(stderr);
}

JNIEXPORT void JNICALL Java_com_drarovex_demo_HelloBridge_affilinetCallback(JNIEnv *env, jobject bridge, jint integer)
{
    fprintf(stderr, "game: affilinetCallback(%d)\n", (int) integer);
    fflush(stderr);
}
