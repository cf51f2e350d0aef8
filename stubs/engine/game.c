/*
 * Stand-in for the game's native engine and renderer (libGame.so), which can't be had here and is
 * not rebuilt. Every native method that the Java library declares is here; each prints its name
 * and arguments through the JVM's System.out (so the console and the tests see it) and does
 * nothing else.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *format, ...)
{
	char line[1024];
	va_list args;
	va_start(args, format);
	vsnprintf(line, sizeof line, format, args);
	va_end(args);

	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, outField);
	jclass printStream = (*env)->GetObjectClass(env, out);
	jmethodID println = (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

/* A Java string as UTF-8 for printing; release it with release(). */
static const char *chars(JNIEnv *env, jstring text)
{
	return text ? (*env)->GetStringUTFChars(env, text, NULL) : "null";
}

static void release(JNIEnv *env, jstring text, const char *utf)
{
	if (text)
		(*env)->ReleaseStringUTFChars(env, text, utf);
}

#define METHOD(cls, name) JNICALL Java_com_valmeNix_Library_##cls##_##name
#define NO_ARGS(cls, name) \
	JNIEXPORT void METHOD(cls, name)(JNIEnv *env, jobject self) { say(env, "[engine] " #cls "." #name "()"); }
#define INT_ARG(cls, name) \
	JNIEXPORT void METHOD(cls, name)(JNIEnv *env, jobject self, jint value) \
	{ say(env, "[engine] " #cls "." #name "(%d)", (int) value); }

/* GVManager */
JNIEXPORT void METHOD(GVManager, nativeGVManagerInstall)(JNIEnv *env, jobject self, jstring phoneNumber,
		jstring androidID, jstring phoneModel, jint gid, jint sale_cd, jint company, jboolean cpiEnable)
{
	const char *phone = chars(env, phoneNumber), *id = chars(env, androidID), *model = chars(env, phoneModel);
	say(env, "[engine] GVManager.nativeGVManagerInstall(%s, %s, %s, %d, %d, %d, %s)", phone, id, model,
			(int) gid, (int) sale_cd, (int) company, cpiEnable ? "true" : "false");
	release(env, phoneNumber, phone);
	release(env, androidID, id);
	release(env, phoneModel, model);
}
INT_ARG(GVManager, nativeRequestTapjoy)
JNIEXPORT void METHOD(GVManager, nativeSpendTapjoy)(JNIEnv *env, jobject self, jboolean success)
{
	say(env, "[engine] GVManager.nativeSpendTapjoy(%s)", success ? "true" : "false");
}
JNIEXPORT void METHOD(GVManager, nativeRequestCPI)(JNIEnv *env, jobject self, jint point, jint error)
{
	say(env, "[engine] GVManager.nativeRequestCPI(%d, %d)", (int) point, (int) error);
}
INT_ARG(GVManager, nativeSetMarketType)

/* GameGLSurfaceView */
JNIEXPORT void METHOD(GameGLSurfaceView, nativeDefaultInit)(JNIEnv *env, jobject self, jstring apkFilePath,
		jstring dataPath)
{
	const char *apk = chars(env, apkFilePath), *data = chars(env, dataPath);
	say(env, "[engine] GameGLSurfaceView.nativeDefaultInit(%s, %s)", apk, data);
	release(env, apkFilePath, apk);
	release(env, dataPath, data);
}
JNIEXPORT void METHOD(GameGLSurfaceView, nativeDefaultAccelerometer)(JNIEnv *env, jobject self, jfloat x,
		jfloat y, jfloat z)
{
	say(env, "[engine] GameGLSurfaceView.nativeDefaultAccelerometer(%g, %g, %g)", x, y, z);
}
NO_ARGS(GameGLSurfaceView, nativeDefaultDone)
NO_ARGS(GameGLSurfaceView, nativeDefaultPause)
NO_ARGS(GameGLSurfaceView, nativeDefaultResume)
JNIEXPORT void METHOD(GameGLSurfaceView, nativeDefaultTouch)(JNIEnv *env, jobject self, jfloat x, jfloat y)
{
	say(env, "[engine] GameGLSurfaceView.nativeDefaultTouch(%g, %g)", x, y);
}
INT_ARG(GameGLSurfaceView, nativeDefaultTouchStart)
NO_ARGS(GameGLSurfaceView, nativeDefaultTouchEnd)
INT_ARG(GameGLSurfaceView, nativeSetCountryCode)

/* GameRenderer */
JNIEXPORT void METHOD(GameRenderer, nativeDefaultResize)(JNIEnv *env, jobject self, jint width, jint height)
{
	say(env, "[engine] GameRenderer.nativeDefaultResize(%d, %d)", (int) width, (int) height);
}
NO_ARGS(GameRenderer, nativeDefaultReloadTexture)
NO_ARGS(GameRenderer, nativeDefaultUnloadTexture)
NO_ARGS(GameRenderer, nativeDefaultStep)
NO_ARGS(GameRenderer, nativeDefaultStartReload)
NO_ARGS(GameRenderer, nativeDefaultLoadingImg)

/* FileManager */
NO_ARGS(FileManager, nativeFileManagerInit)

/* InAppPurchaseManager */
NO_ARGS(InAppPurchaseManager, nativePurchaseInit)
NO_ARGS(InAppPurchaseManager, nativePurchaseCallbackSuccessReady)
NO_ARGS(InAppPurchaseManager, nativePurchaseCallbackSuccessComplete)
NO_ARGS(InAppPurchaseManager, nativePurchaseCallbackSuccessFailure)
NO_ARGS(InAppPurchaseManager, nativePurchaseCallbackRestore)
NO_ARGS(InAppPurchaseManager, nativePurchaseCallbackFailure)
NO_ARGS(InAppPurchaseManager, nativePurchaseCallbackItemAuthFailure)

/* Sound */
NO_ARGS(Sound, nativeSoundMusicEndCallBack)
NO_ARGS(Sound, nativeSoundCallBack)

/* TextToImage */
NO_ARGS(TextToImage, nativeTextToImageCallBack)
