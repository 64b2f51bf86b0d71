/*
 * Java front for a native player library that is loaded when the class initializes, plus a few
 * static helpers that query Android MediaCodec decoders for video size limits. Most instance
 * methods check a session handle and then forward to a private native entry point. Live, VOD and
 * VFS sessions follow the same order: an init method allocates and creates a handle, login and
 * callup start work, hangup and logout stop it, and a destroy method runs Destory and then
 * dealloc. Handles are plain longs owned by native code, and a value of zero or below is treated
 * as invalid. One shared instance comes from getInstance.
 */
package com.raltania.cttstreamingplayer;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.text.TextUtils;
import android.util.Log;
import android.util.Range;

import java.util.ArrayList;

public class SKYStreamPlayerUtil{

    /**
     * Shared instance, assigned by whichever getInstance overload is called first and then
     * returned unchanged.
     */
    private static SKYStreamPlayerUtil INSTANCE;

    static {
        /**
         * 加载SDK
         */
        System.loadLibrary("SKYPlayerSDK");
    }
    /**
     * Set only by the Context constructor; it stays null when getInstance() without a context
     * created the shared instance.
     */
    private Context      context;

    /**
     * Log tag for every message written by this class; it is public and not final, so other code
     * can reassign it.
     */
    public static String TAG                     ="SKYStreamPlayerUtil";

    /**
     * Returns null for a null codec or mime type and otherwise delegates; the Android call throws
     * IllegalArgumentException when the codec does not support the type.
     */
    public static MediaCodecInfo.CodecCapabilities getCapabilitiesForType(MediaCodecInfo info, String mimeType){
        if(info==null)
            return null;
        if(mimeType==null)
            return null;
        return info.getCapabilitiesForType(mimeType);
    }

    /**
     * Null capabilities give null; otherwise the video capabilities are dereferenced directly, so
     * the capabilities must come from a video codec.
     */
    public static Range<Integer> getVideoSupportedHeights(MediaCodecInfo.CodecCapabilities capabilities){
        if(capabilities==null)
            return null;
        return capabilities.getVideoCapabilities().getSupportedHeights();
    }

    /**
     * Same contract as the height query, reading the width range instead.
     */
    public static Range<Integer> getVideoSupportedWidths(MediaCodecInfo.CodecCapabilities capabilities){
        if(capabilities==null)
            return null;
        return capabilities.getVideoCapabilities().getSupportedWidths();
    }

    /**
     * Null capabilities report unsupported instead of throwing.
     */
    public static boolean isVideoSizeSupported(MediaCodecInfo.CodecCapabilities capabilities, int width, int height){
        if(capabilities==null)
            return false;
        return capabilities.getVideoCapabilities().isSizeSupported(width,height);
    }

    /**
     * 查询解码器是否支持指定尺寸，并把支持的最大宽高写入 supportSize[0]、supportSize[1]
     */
    public static boolean getVideoSupportedWidthAndHeight(String mimeType, int width, int height, int[] supportSize){
        // The caller's array must hold at least two ints, because the width and height limits are
        // written into slots 0 and 1; a shorter array returns false and is left untouched.
        if(supportSize==null || supportSize.length<2)
            return false;
        // Uses the first non-encoder codec that lists the mime type; other decoders for the same
        // type are not consulted.
        MediaCodecInfo info = selectDecoder(mimeType);
        if(info==null)
            return false;
        MediaCodecInfo.CodecCapabilities capabilities = getCapabilitiesForType(info,mimeType);
        if(capabilities==null)
            return false;
        // The support check is taken before the limits are written, and both limits are written
        // whatever it returns. For example, a 3840x2160 request on a decoder capped at 1920x1080
        // returns false with supportSize holding {1920, 1080}, so the caller can fall back to the
        // maximum.
        boolean videoSizeSupported = isVideoSizeSupported(capabilities,width,height);
        supportSize[0] = getVideoSupportedWidths(capabilities).getUpper();
        supportSize[1] = getVideoSupportedHeights(capabilities).getUpper();
        // Logged at error level, like all diagnostics in this class.
        Log.e(TAG,"StreamingPlayer\uff1agetVideoSupportedWidthAndHeight support w and h:" + supportSize[0] + ":" + supportSize[1]);
        return videoSizeSupported;
    }

    /**
     * 返回第一个支持该类型的解码器（跳过编码器）
     */
    public static MediaCodecInfo selectDecoder(String mimeType){
        // Walks the static MediaCodecList in index order, so the first matching decoder in that
        // list wins.
        int codecCount = MediaCodecList.getCodecCount();
        for(int i=0;i<codecCount;i++){
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            Log.e(TAG,"StreamingPlayer\uff1aselectDecoder codcName " + codecInfo.getName() + " encoder: " + codecInfo.isEncoder());
            // Encoders are skipped so that only decoders can be returned.
            if(codecInfo.isEncoder())
                continue;
            String[] supportedTypes = codecInfo.getSupportedTypes();
            Log.e(TAG,"StreamingPlayer\uff1aselectDecoder supprotType length:" + supportedTypes.length);
            for(int j=0;j<supportedTypes.length;j++){
                Log.e(TAG,"StreamingPlayer\uff1aselectDecoder supprotType:" + supportedTypes[j]);
                // The match ignores case. A null mimeType never equals a listed type, so the
                // search then ends with null.
                if(supportedTypes[j].equalsIgnoreCase(mimeType))
                    return codecInfo;
            }
        }
        // Null means no decoder lists the type; callers treat this as unsupported.
        return null;
    }

    /**
     * Rejects a non-positive handle with -1; otherwise the Rect is passed to native code as a
     * plain Object.
     */
    public int    setRenderingProperty(long sessionID, int mode, int width, String text, int ptsize, Rect rect){
        if(sessionID<=0) {
            Log.e(TAG,"setRenderingRotationMode sessionId fail:" + sessionID);
            return -1;
        }
        return SKYLiveStreamingPlayer_setRenderingProperty(sessionID,mode,width,text,ptsize,rect);
    }

    /**
     * Native entry points resolved from the library loaded in the static block; where a session
     * applies, the handle is the first argument.
     */
    private native int SKYLiveStreamingPlayer_setRenderingProperty( long sessionID, int mode, int w, String text, int ptsz, Object rect);

    private native int SKYLiveStreamingPlayer_SnapImage(long sessionID, String filePath, int width, int height, int halfIntv, Object VideoScreenShotListener, int format);

    private native int SKYLiveStreamingPlayer_StartRecordVideo(long sessionID, String filePath, int type);

    private native int SKYLiveStreamingPlayer_StopRecordVideo(long sessionID);

    private native int SKYLiveStreamingPlayer_StartAudioCapture(long sessionID);

    private native int SKYLiveStreamingPlayer_StopAudioCapture(long sessionID);

    /**
     * Allocates a native session. The wrappers treat a result of zero or below as failure and pass
     * a null address for live sessions.
     */
    private native long SKYLiveStreamingPlayer_alloc(String address, Object userdata);

    /**
     * Releases what alloc created; the destroy wrappers call it only after Destory succeeds.
     */
    private native int  SKYLiveStreamingPlayer_dealloc(long sessionID);

    /**
     * Second step of initialization, always called right after a successful alloc.
     */
    private native int  SKYLiveStreamingPlayer_Create(long sessionID);

    private native int  SKYLiveStreamingPlayer_Destory(long sessionID);

    /**
     * Shared by live callup and VOD play; VOD play passes null userdata.
     */
    private native int  SKYLiveStreamingPlayer_Callup(long sessionID,Object userdata);

    private native int  SKYLiveStreamingPlayer_Hangup(long sessionID);

    /**
     * Shared by live login and VOD open.
     */
    private native int  SKYLiveStreamingPlayer_Login(long sessionID, Object userdata);

    private native int  SKYLiveStreamingPlayer_Logout(long sessionID);

    /**
     * Attaches a render view at the given position and size; both the live and VOD wrappers
     * require a non-null rootView.
     */
    private native int  SKYLiveStreamingPlayer_OnDidLoad(long sessionID, Object rootView, int x, int y,
                                                         int width, int height, String classSpace,
                                                         int interfaceOrientation);

    private native int  SKYLiveStreamingPlayer_OnDidUnload(long sessionID);

    private native int  SKYLiveStreamingPlayer_OnSize(long sessionID, int width, int heigth);

    private native int  SKYLiveStreamingPlayer_OnDraw(long sessionID);

    private native int  SKYLiveStreamingPlayer_SetAudioMute(long sessionID, boolean flag);

    private native boolean  SKYLiveStreamingPlayer_GetAudioMute(long sessionID);

    private native long  SKYLiveStreamingPlayer_GetRendVideoNumber(long sessionID);

    private native float SKYLiveStreamingPlayer_GetRenderViewScale(long sessionID);

    private native int   SKYLiveStreamingPlayer_SetRenderViewScale(long sessionID, float value);

    /**
     * Returns an array of angles, or whatever native code yields; the Java wrapper only forwards
     * it.
     */
    private native float[] SKYLiveStreamingPlayer_GetRenderViewAngles(long sessionID);

    private native int   SKYLiveStreamingPlayer_SetRenderViewAngles(long sessionID, float elevation, float azimuth);

    private native int   SKYLiveStreamingPlayer_SetPath(String filePath);

    private native int   SKYLiveStreamingPlayer_setRenderingRotationMode(long sessionID, int rotationMode);

    private native int   SKYLiveStreamingPlayer_setRenderingViewRotationMode(long sessionID, int rotationMode);

    /**
     * Takes a raw ArrayList of paths and returns the resulting text; the wrapper returns an empty
     * string before calling when the output path is empty.
     */
    private native String SKYLiveStreamingPlayer_getM3U8FileWithGroupList(ArrayList pathList, long sessionID, String m3u8TemplePath, String outputPath);

    private native int   SKYLiveStreamingPlayer_saveM3U8ToMP4(String inputFilePath, String outputFilePath, boolean deleteIntermediateFiles, Object userdata,int mode,Object playerClasss);

    private native int   SKYLiveStreamingPlayer_CreateThumbnailFromPath(String inputFilePath, String outputFilePath, int offset, int width, int height);

    private native int   SKYLiveStreamingPlayer_liveSetLayerTimeAndLayerLogoSwitch(long sessionId,int layerTime,int layerLogoSwitch);

    private native int   SKYLiveStreamingPlayer_vodSetLayerTimeAndLayerLogoSwitch(long sessionId,int layerTime,int layerLogoSwitch);

    private native int   SKYLiveStreamingPlayer_vodSetRenderViewScale(long sessionID, float value);

    private native float SKYLiveStreamingPlayer_vodGetRenderViewScale(long sessionID);

    private native float[] SKYLiveStreamingPlayer_vodGetRenderViewAngles(long sessionID);

    private native int   SKYLiveStreamingPlayer_vodSetRenderViewAngles(long sessionID,float elevation, float azimuth);

    /**
     * Two overloads: this one takes a boolean flag and an Object position, and the next takes an
     * int rate and two ints. The argument types decide which native symbol runs.
     */
    private native int   SKYLiveStreamingPlayer_enablePictureInPicture(long sessionID,boolean isEnable,Object coorRect,int screenWidth,Object mainposition,int layer);
    private native int   SKYLiveStreamingPlayer_enablePictureInPicture(long sessionID,int Rate,Object coorRect,int screenWidth,int screenHight,int layer);

    private native int   SKYLiveStreamingPlayer_setWatermarkLogoAndPosition(String path,String position);

    /**
     * VFS session lifecycle natives, driven through initVfsSDK, the login, callup, hangup and
     * logout wrappers, resetVfsSDK and destroyVfsSDK.
     */
    private native int SKYVfsStreamingPlayer_Create(long sessionID, Object userdata);

    private native 	long SKYVfsStreamingPlayer_alloc(Object banlance, Object userdata);

    private native int 	SKYVfsStreamingPlayer_Destory(long sessionID);

    private native int 	SKYVfsStreamingPlayer_dealloc(long sessionID);

    private native 	int SKYVfsStreamingPlayer_Hangup(long sessionID);
    private native int SKYVfsStreamingPlayer_Callup(long sessionID,Object userdata);

    private native int SKYVfsStreamingPlayer_Login(long sessionID, Object userdata);

    private native 	int SKYVfsStreamingPlayer_Logout(long sessionID);

    private native 	int SKYVfsStreamingPlayer_Reset(long sessionID);

    /**
     * File and directory natives for a VFS session. Open calls return long handles that the later
     * Read, Seek, Tell, Close and DirClose calls take.
     */
    private native ArrayList<SKYVfsDirNode>   SKYVfs_DirNextLists(long session, long dive, Object serviceType);

    private native int SKYVfs_DownloadShutdown(long session);

    /**
     * Returns a task id that SKYVfs_DownloadStop later takes.
     */
    private native long SKYVfs_DownloadStart(long session, Object playerClass,Object userdata);

    private native int SKYVfs_DownloadStop(long session,long clientTaskID);

    private native int SKYVfs_GetMediaMetadata(long session, String remotePath, Object playerClass);

    private native int 	SKYVfs_GetMediaThumbnail(long session, String remotePath, Object playerClass,String localPath);

    private native byte[] 	SKYVfs_GetMediaThumbnailByte(long session, String remotePath, Object playerClass);

    private native int SKYVfs_Close(long session, long file);

    private native int SKYVfs_DirClose(long session, long dive);

    /**
     * DirOpen, Open, Seek, Tell and DirNumber return longs, while Read, Remove and Rename return
     * ints.
     */
    private native long 	SKYVfs_DirNumber(long session, String dive, int flag);
    private native long 	 SKYVfs_DirOpen(long session, String dive);
    private native long 	 SKYVfs_Open(long session, String remotePath);
    private native int 	     SKYVfs_Read(long session, long file, int flag, byte[]buffer, int bufferSize);
    private native int 	     SKYVfs_Remove(long session, String remotePath);
    private native int 	     SKYVfs_Rename(long session, String remoteOldPath, String remoteNewPath);

    private native long 	SKYVfs_Seek(long session, long file, int flag, int offset);
    private native long 	SKYVfs_Tell(long session, long file);


    /**
     * Looks up a named interface on a session; findVfsInterFace supplies a default name when none
     * is given.
     */
    private native long 	 SKYVfs_Find_Interface(long session,String interfaceName);

    private native int       SKYLiveStreamingPlayer_SnapshotVideo(long sessionID, String refObjet);

    /**
     * VOD query and control natives; each takes only the session handle, except seek, which also
     * takes a long time value.
     */
    private native int       SKYLiveStreamingPlayer_VodCancel(long sessionID);
    private native int       SKYLiveStreamingPlayer_VodGetAudioChannel(long sessionID);
    private native int       SKYLiveStreamingPlayer_VodGetAudioDuration(long sessionID);
    private native int       SKYLiveStreamingPlayer_VodGetAudioSampleRate(long sessionID);
    private native int       SKYLiveStreamingPlayer_VodGetDuration(long sessionID);
    private native int       SKYLiveStreamingPlayer_VodGetVideoHeight(long sessionID);
    private native int       SKYLiveStreamingPlayer_VodGetVideoWidth(long sessionID);
    private native int       SKYLiveStreamingPlayer_VodPause(long sessionID);
    private native int       SKYLiveStreamingPlayer_VodSeek(long sessionID,long seekTime);


    /**
     * 销毁播放器
     *
     * @param 请求的句柄
     * @return 成功或不成功
     */
    public int destroyPlayerSDK(long sessionID){
        // Checking the handle first keeps zero or negative values out of native code; -1 is the
        // error code the wrappers use for this case.
        if(sessionID<=0) {
            Log.e(TAG,"destroyPlayerSDK sessionId fail:" + sessionID);
            return -1;
        }
        // Destory must succeed before dealloc runs. On a negative result the method returns at
        // once, so the handle is not deallocated here.
        int result = SKYLiveStreamingPlayer_Destory(sessionID);
        if(result<0){
            Log.e(TAG,"destroyPlayerSDK Destory fail:" + result);
            return result;
        }
        // The dealloc result is returned as is; a negative value is logged and passed on to the
        // caller.
        result = SKYLiveStreamingPlayer_dealloc(sessionID);
        if(result<0){
            Log.e(TAG,"destroyPlayerSDK dealloc fail:" + result);
        }
        return result;
    }

    /**
     * vod imgae
     *
     * @param 请求的句柄
     * @return 成功或不成功
     */
    public int vodSnapShot(long sessionID,String filePath, int width, int height,int halfIntv,Object VideoScreenShotListener, int format){
        // The handle is checked before the path, so an invalid handle with a blank path logs the
        // handle error.
        if(sessionID<=0)
        {
            Log.e(TAG,"vodSnapShot sessionId fail:" + sessionID);
            return -1;
        }
        // The path must have non-whitespace content; null, empty or blank paths return -1 without
        // a native call. The listener object and format are forwarded unchecked.
        if(filePath !=null && !filePath.trim().isEmpty()){
             return SKYLiveStreamingPlayer_SnapImage(sessionID,filePath,width,height,halfIntv,VideoScreenShotListener,format);
        }
        return -1;
    }

    /**
     * vod open player
     *
     * @param 请求的句柄
     */
    public int vodOpenPlayerSDK(long sessionID,Object playerClass){
        if(sessionID<=0) {
            Log.e(TAG,"vodOpenPlayerSDK sessionId fail:" + sessionID);
            return -1;
        }
       // Uses the same Login native as loginPlayerSDK, but without that method's null check on
       // playerClass.
       return  SKYLiveStreamingPlayer_Login(sessionID,playerClass);
    }

    /**
     * vod play
     *
     * @param 请求的句柄
     * @return 成功或不成功
     */
    public int vodPlayPlayerSDK(long sessionID){
        if(sessionID<=0) {
            Log.e(TAG,"vodPlayPlayerSDK sessionId fail:" + sessionID);
            return -1;
        }
        // Playback starts through the live Callup native with null userdata, whereas
        // callupPlayerSDK rejects a null object.
        return SKYLiveStreamingPlayer_Callup(sessionID,null);
    }

    public int vodSeekPlayerSDK(long sessionID,long seekTime){
        if(sessionID<=0) {
            Log.e(TAG,"vodSeekPlayerSDK sessionId fail:" + sessionID);
            return -1;
        }
        // The seek time is forwarded unchanged as a long.
        return SKYLiveStreamingPlayer_VodSeek(sessionID,seekTime);
    }

    /**
     * vod stop
     *
     * @param 请求的句柄
     * @return 成功或不成功
     */
    public int vodStopPlayerSDK(long sessionID){
        if(sessionID<=0) {
            Log.e(TAG,"vodStopPlayerSDK sessionId fail:" + sessionID);
            return -1;
        }
        // Stopping VOD uses the same Hangup native as hangupPlayerSDK.
        return SKYLiveStreamingPlayer_Hangup(sessionID);
    }

    /**
     * vod cancel
     *
     * @param 请求的句柄
     * @return 成功或不成功
     */
    public int vodCancelPlayerSDK(long sessionID){
        if(sessionID<=0) {
            Log.e(TAG,"vodCancelPlayerSDK sessionId fail:" + sessionID);
            return -1;
        }
        // Cancel has its own VOD native, separate from stop and pause.
        return SKYLiveStreamingPlayer_VodCancel(sessionID);
    }

    /**
     * vod pause
     *
     * @param 请求的句柄
     * @return 成功或不成功
     */
    public int vodPausePlayerSDK(long sessionID){
        if(sessionID<=0) {
            Log.e(TAG,"vodPausePlayerSDK sessionId fail:" + sessionID);
            return -1;
        }
        return SKYLiveStreamingPlayer_VodPause(sessionID);
    }

    /**
     * vod destory
     *
     * @param 请求的句柄
     * @return 成功或不成功
     */
    public int vodDestroyPlayerSDK(long sessionID){
        if(sessionID<=0) {
            Log.e(TAG,"vodDestroyPlayerSDK sessionId fail:" + sessionID);
            return -1;
        }
        // Same two-step teardown as destroyPlayerSDK: dealloc runs only if Destory returns zero or
        // more.
        int result = SKYLiveStreamingPlayer_Destory(sessionID);
        if(result<0){
            Log.e(TAG,"vodDestroyPlayerSDK Destory fail:" + result);
            return result;
        }
        result = SKYLiveStreamingPlayer_dealloc(sessionID);
        if(result<0){
            Log.e(TAG,"vodDestroyPlayerSDK dealloc fail:" + result);
        }
        return result;
    }

    /**
     * vod 渲染
     *
     * @param 请求的句柄
     * @return 成功或不成功
     */
    public int vodSetRenderView(long sessionID, Object rootView, int x, int y,
                                int width, int height, String classSpace,
                                int interfaceOrientation){
        if(sessionID<=0) {
            Log.e(TAG,"vodSetRenderView sessionId fail:" + sessionID);
            return -1;
        }
        // A null rootView returns -1 without a log line, unlike the handle check above.
        if(rootView==null)
            return -1;
        return SKYLiveStreamingPlayer_OnDidLoad(sessionID,rootView,x,y,width,height,classSpace,interfaceOrientation );
    }

    public int vodRemoveRenderView(long sessionID){
        if(sessionID<=0) {
            Log.e(TAG,"vodRemoveRenderView sessionId fail:" + sessionID);
            return -1;
        }
        // Detaches the view attached by vodSetRenderView through the shared OnDidUnload native.
        return SKYLiveStreamingPlayer_OnDidUnload(sessionID);
    }

    /**
     * vod 云台下发
     *
     * @param 请求的句柄
     */
    public void vodSetRenderViewAngles(long sessionID,float elevation, float azimuth){
        if(sessionID<=0) {
            Log.e(TAG,"vodSetRenderViewAngles sessionId fail:" + sessionID);
            return;
        }
        // The native result is discarded because the method returns void.
        SKYLiveStreamingPlayer_vodSetRenderViewAngles(sessionID,elevation, azimuth);
    }

    /**
     * vod 获取云台值
     *
     * @param 请求的句柄
     */
    public float[] vodGetRenderViewAngles(long sessionID){
        if(sessionID<=0) {
            Log.e(TAG,"vodGetRenderViewAngles sessionId fail:" + sessionID);
            return null;
        }

        // Returns the VOD-specific angles array; callers must handle null, which an invalid handle
        // yields.
        return SKYLiveStreamingPlayer_vodGetRenderViewAngles(sessionID);
    }
    /**
     * vod 获取渲染窗口的缩放值
     *
     * @param 请求的句柄
     * @return 缩放值，句柄无效时返回1.0
     */
    public float vodGetRenderViewScale(long sessionID){
        if(sessionID<=0) {
            Log.e(TAG,"vodGetRenderViewScale sessionId fail:" + sessionID);
            // 1.0f is returned for an invalid handle, so a caller cannot tell it apart from a real
            // unscaled view.
            return 1.0f;
        }
        return SKYLiveStreamingPlayer_vodGetRenderViewScale(sessionID);
    }
    /**
     * vod 设置渲染窗口的缩放值
     *
     * @param 请求的句柄
     */
    public void vodSetRenderViewScale(long sessionID,float value){
        if(sessionID<=0) {
            Log.e(TAG,"vodSetRenderViewScale sessionId fail:" + sessionID);
            return ;
        }
        // The setter reports its native result only in the log; the caller gets nothing back.
        android.util.Log.e(TAG,"vodSetRenderViewScale result "+ SKYLiveStreamingPlayer_vodSetRenderViewScale(sessionID,value) );
    }

    public int vodSetRenderingProperty(long sessionID, int mode, int width, String text, int ptsize, Rect rect){
        if(sessionID<=0) {
            Log.e(TAG,"vodSetRenderingProperty sessionId fail:" + sessionID);
            return -1;
        }
        // Calls the same native as the live setRenderingProperty; only the log text differs.
        return SKYLiveStreamingPlayer_setRenderingProperty(sessionID,mode,width,text,ptsize,rect);
    }

    public int vodSetRenderingRotationMode(long sessionID, int rotationMode){
        if(sessionID<=0) {
            Log.e(TAG,"vodSetRenderingRotationMode sessionId fail:" + sessionID);
            return -1;
        }
        // Rendering rotation and view rotation go to two separate natives; this one sets the
        // rendering mode.
        return SKYLiveStreamingPlayer_setRenderingRotationMode(sessionID,rotationMode);
    }

    public int vodSetRenderingViewRotationMode(long sessionID, int rotationMode){
        if(sessionID<=0) {
            Log.e(TAG,"vodSetRenderingViewRotationMode sessionId fail:" + sessionID);
            return -1;
        }
        // View rotation counterpart of the method above.
        return SKYLiveStreamingPlayer_setRenderingViewRotationMode(sessionID,rotationMode);
    }

    public int vodSetLayerTimeAndLayerLogoSwitch(long sessionID, int layerTime, int layerLogoSwitch){
        if(sessionID<=0) {
            Log.e(TAG,"vosSetLayerTimeAndLayerLogoSwitch sessionId fail:" + sessionID);
            return -1;
        }
        // Calls the VOD variant of the layer native; the live wrapper uses a separate native.
        return SKYLiveStreamingPlayer_vodSetLayerTimeAndLayerLogoSwitch(sessionID,layerTime,layerLogoSwitch);
    }

    public boolean vodGetAudioMuteStatus(long sessionID){
        if(sessionID<=0) {
            Log.e(TAG,"vodGetAudioMuteStatus sessionId fail:" + sessionID);
            // False for an invalid handle looks the same as an unmuted stream.
            return false;
        }
        return SKYLiveStreamingPlayer_GetAudioMute(sessionID);
    }

    public int vodSetAudioMuteStatus(long sessionID,boolean isMute){
        if(sessionID<=0) {
            Log.e(TAG,"vodSetAudioMuteStatus sessionId fail:" + sessionID);
            return -1;
        }
        return SKYLiveStreamingPlayer_SetAudioMute(sessionID,isMute);
    }

    public long vodGetRendVideoNumber(long sessionID){
        if(sessionID<=0) {
            Log.e(TAG,"vodGetRendVideoNumber sessionId fail:" + sessionID);
            // -1 is widened to long here because the native count is a long.
            return -1;
        }
        return SKYLiveStreamingPlayer_GetRendVideoNumber(sessionID);
    }

    /**
     * vod 获取视频长度
     *
     * @param 请求的句柄
     * @return 成功或不成功
     */
    public int vodGetDuration(long sessionID){
        if(sessionID<=0) {
            Log.e(TAG,"vodGetDuration sessionId fail:" + sessionID);
            return -1;
        }
        // The duration comes straight from native code; -1 marks an invalid handle.
        return SKYLiveStreamingPlayer_VodGetDuration(sessionID);
    }

    /**
     * vod 获取音频采样率
     *
     * @param 请求的句柄
     * @return 成功或不成功
     */
    public int vodGetAudioSampleRate(long sessionID){
        if(sessionID<=0) {
            Log.e(TAG,"vodGetAudioSampleRate sessionId fail:" + sessionID);
            return -1;
        }
        // Values from native code are passed through without range checks.
        return SKYLiveStreamingPlayer_VodGetAudioSampleRate(sessionID);
    }

    /**
     * vod 获取音频长度
     *
     * @param 请求的句柄
     * @return 成功或不成功
     */
    public int vodGetAudioDuration(long sessionID){
        if(sessionID<=0) {
            Log.e(TAG,"vodGetAudioDuration sessionId fail:" + sessionID);
            return -1;
        }
        return SKYLiveStreamingPlayer_VodGetAudioDuration(sessionID);
    }
    /**
     * vod 获取音频声道
     *
     * @param 请求的句柄
     * @return 成功或不成功
     */
    public int vodGetAudioChannel(long sessionID){
        if(sessionID<=0) {
            Log.e(TAG,"vodGetAudioChannel sessionId fail:" + sessionID);
            return -1;
        }
        return SKYLiveStreamingPlayer_VodGetAudioChannel(sessionID);
    }

    /**
     * vod height
     *
     * @param 请求的句柄
     * @return 成功或不成功
     */
    public int vodGetVideoHeight(long sessionID) {
        if(sessionID<=0) {
            Log.e(TAG,"vodGetVideoHeight sessionId fail:" + sessionID);
            return -1;
        }
        // Video height straight from native code; -1 marks an invalid handle.
        return SKYLiveStreamingPlayer_VodGetVideoHeight(sessionID);
    }

    /**
     * vod width
     *
     * @param 请求的句柄
     * @return 成功或不成功
     */
    public int vodGetVideoWidth(long sessionID) {
        if(sessionID<=0) {
            Log.e(TAG,"vodGetVideoWidth sessionId fail:" + sessionID);
            return -1;
        }
        // Video width counterpart; -1 marks an invalid handle.
        return SKYLiveStreamingPlayer_VodGetVideoWidth(sessionID);
    }

    public int vodOnDrawPlayerSDK(long sessionID) {
        if(sessionID<=0) {
            Log.e(TAG,"vodOnDrawPlayerSDK sessionId fail:" + sessionID);
            return -1;
        }

        // The VOD draw and size wrappers share the OnDraw and OnSize natives with the live ones.
        return SKYLiveStreamingPlayer_OnDraw(sessionID);
    }

    public int vodOnSizePlayerSDK(long sessionID, int width, int heigth) {
        if(sessionID<=0) {
            Log.e(TAG,"vodOnSizePlayerSDK sessionId fail:" + sessionID);
            return -1;
        }
        int result = SKYLiveStreamingPlayer_OnSize(sessionID,width,heigth);
        return result;
    }

    /**
     * liveplayer stream interface
     *
     * @param 请求的句柄
     * @return 成功或不成功
     */
    public int loginPlayerSDK(long sessionID,Object playerClass){
        if(sessionID<=0) {
            Log.e(TAG,"loginPlayerSDK sessionId fail:" + sessionID);
            return -1;
        }
        // The player object is required here, unlike in vodOpenPlayerSDK.
        if(playerClass==null)
            return -1;
        return SKYLiveStreamingPlayer_Login( sessionID, playerClass);
    }

    public int logoutPlayerSDK(long sessionID){
        if(sessionID<=0) {
            Log.e(TAG,"logoutPlayerSDK sessionId fail:" + sessionID);
            return -1;
        }
        // Pairs with loginPlayerSDK; the caller decides the order relative to hangup.
        return SKYLiveStreamingPlayer_Logout(sessionID);
    }

    public int hangupPlayerSDK(long sessionID){
        if(sessionID<=0) {
            Log.e(TAG,"hangupPlayerSDK sessionId fail:" + sessionID);
            return -1;
        }
        // Pairs with callupPlayerSDK.
        return SKYLiveStreamingPlayer_Hangup(sessionID);
    }

    public int callupPlayerSDK(long sessionID,Object playerClass){
        if(sessionID<=0) {
            Log.e(TAG,"callupPlayerSDK sessionId fail:" + sessionID);
            return -1;
        }
        if(playerClass==null)
            return -1;
        // A null player object returns -1 before the native call, without a log line.
        return  SKYLiveStreamingPlayer_Callup(sessionID,playerClass);
    }

    public int onDrawPlayerSDK(long sessionID){
        if(sessionID<=0) {
            Log.e(TAG,"onDrawPlayerSDK sessionId fail:" + sessionID);
            return -1;
        }
        // Forwards a draw request for the session.
        return SKYLiveStreamingPlayer_OnDraw(sessionID);
    }

    public int onSizePlayerSDK(long sessionID, int width, int heigth){
        if(sessionID<=0) {
            Log.e(TAG,"onSizePlayerSDK sessionId fail:" + sessionID);
            return -1;
        }
        // Width and height are forwarded without validation.
        return SKYLiveStreamingPlayer_OnSize(sessionID,width,heigth);
    }

    public int setRenderView(long sessionID, Object rootView, int x, int y,
                             int width, int height, String classSpace,
                             int interfaceOrientation){
        if(sessionID<=0) {
            Log.e(TAG,"setRenderView sessionId fail:" + sessionID);
            return -1;
        }
        // A null view returns -1 without a log line.
        if(rootView==null)
            return -1;
        return SKYLiveStreamingPlayer_OnDidLoad(sessionID,rootView,x,y,width,height,classSpace,interfaceOrientation );
    }

    public int removeRenderView(long sessionID){
        if(sessionID<=0) {
            Log.e(TAG,"removeRenderView sessionId fail:" + sessionID);
            return -1;
        }
        return SKYLiveStreamingPlayer_OnDidUnload(sessionID);
    }

    public   int     setRenderingRotationMode(long sessionID, int rotationMode){
        if(sessionID<=0) {
            Log.e(TAG,"setRenderingRotationMode sessionId fail:" + sessionID);
            return -1;
        }
        // Live counterpart of vodSetRenderingRotationMode; same native.
        return SKYLiveStreamingPlayer_setRenderingRotationMode(sessionID,rotationMode);
    }

    public   int     setRenderingViewRotationMode(long sessionID, int rotationMode){
        if(sessionID<=0) {
            Log.e(TAG,"setRenderingRotationMode sessionId fail:" + sessionID);
            return -1;
        }
        // View rotation counterpart for live sessions.
        return SKYLiveStreamingPlayer_setRenderingViewRotationMode(sessionID,rotationMode);
    }

    public int liveSetLayerTimeAndLayerLogoSwitch(long sessionID, int layerTime, int layerLogoSwitch){
        if(sessionID<=0) {
            Log.e(TAG,"liveSetLayerTimeAndLayerLogoSwitch sessionId fail:" + sessionID);
            return -1;
        }
        // Calls the live variant of the layer native.
        return SKYLiveStreamingPlayer_liveSetLayerTimeAndLayerLogoSwitch(sessionID,layerTime,layerLogoSwitch);
    }

    public int setLogoAndPosition(String path,String position){
        // Takes no session and runs no checks, so null path or position values reach native code
        // unchanged.
        return SKYLiveStreamingPlayer_setWatermarkLogoAndPosition(path,position);
    }

    //设置SDK日志保存的路径
    public int      setSDKLogSavaePath(String path){
        // Null or zero-length paths are rejected; a path of only spaces is not, because no trim is
        // done.
        if(path==null || path.isEmpty())
            return -1;
        return SKYLiveStreamingPlayer_SetPath(path);
    }

    //获得渲染窗口缩放值
    public float    getRenderViewScale(long sessionID){
        if(sessionID<=0) {
            Log.e(TAG,"getRenderViewScale sessionId fail:" + sessionID);
            // Same 1.0f default as the VOD getter.
            return 1.0f;
        }
        return SKYLiveStreamingPlayer_GetRenderViewScale(sessionID);
    }

    //设置渲染窗口缩放值
    public void    setRenderViewScale(long sessionID,float value){
        if(sessionID<=0) {
            Log.e(TAG,"getRenderViewScale sessionId fail:" + sessionID);
            return ;
        }
        // The native result is only written to the log.
        android.util.Log.e(TAG,"setRenderViewScale result "+ SKYLiveStreamingPlayer_SetRenderViewScale(sessionID,value) );
    }

    //获得渲染窗口的云台值
    public float[]  getRenderViewAngles(long sessionID){
        if(sessionID<=0) {
            Log.e(TAG,"getRenderViewAngles sessionId fail:" + sessionID);
            return null;
        }
        // Null is returned for an invalid handle.
        return SKYLiveStreamingPlayer_GetRenderViewAngles(sessionID);
    }

    //设置渲染窗口的云台值
    public void     setRenderViewAngles(long sessionID,float elevation,float scale){

        if(sessionID<=0) {
            Log.e(TAG,"setRenderViewAngles sessionId fail:" + sessionID);
            return ;
        }
        // The third parameter, named scale, fills the native azimuth argument.
        SKYLiveStreamingPlayer_SetRenderViewAngles(sessionID,elevation,scale);
    }

    public  boolean getAudioMuteStatus(long sessionID){
        if(sessionID<=0) {
            Log.e(TAG,"getAudioMuteStatus sessionId fail:" + sessionID);
            return false;
        }
        // Shares the mute natives with the VOD wrappers.
        return  SKYLiveStreamingPlayer_GetAudioMute(sessionID);
    }

    public  int setAudioMuteStatus(long sessionID,boolean isMute){
        if(sessionID<=0) {
            Log.e(TAG,"setAudioMuteStatus sessionId fail:" + sessionID);
            return -1;
        }
        // Returns the native result, or -1 for an invalid handle.
        return SKYLiveStreamingPlayer_SetAudioMute(sessionID,isMute);
    }



    /**
     * 设置画中画
     *
     * @return 成功或不成功
     */
    public   int enablePictureInPicture(long sessionID,boolean isEnable,Object coorRect,int screenWidth,Object mainposition,int layer){
        // The handle is checked first, then both objects.
        if(sessionID<=0) {
            Log.e(TAG,"enablePictureInPicture sessionId fail:" + sessionID);
            return -1;
        }
        // Both the crop rectangle and the position object must be non-null; either null gives -1.
        if(coorRect==null || mainposition==null)
        {
            Log.e(TAG,"enablePictureInPicture corpRectF or postionRectF fail:" + sessionID);
            return -1;
        }
        // The boolean isEnable argument selects the first native overload.
        return SKYLiveStreamingPlayer_enablePictureInPicture(sessionID,isEnable,coorRect,screenWidth,mainposition,layer);
    }

    /**
     * 设置画中画
     *
     * @return 成功或不成功
     */
    public   int enablePictureInPictureNew(long sessionID,int type ,Object corpRectF,int layer,int postionX, int postionY){
        if(sessionID<=0) {
            Log.e(TAG,"enablePictureInPictureNew sessionId fail:" + sessionID);
            return -1;
        }
        // Only the crop object is checked; the int arguments are not validated.
        if(corpRectF==null)
        {
            Log.e(TAG,"enablePictureInPictureNew corpRectF or postionRectF fail:" + sessionID);
            return -1;
        }
        // Arguments map by position to the int overload: type becomes Rate, corpRectF becomes
        // coorRect, layer becomes screenWidth, postionX becomes screenHight and postionY becomes
        // layer.
        return SKYLiveStreamingPlayer_enablePictureInPicture(sessionID,type,corpRectF,layer,postionX,postionY);
    }
    
    public   int snapShot(long sessionID,String filePath, int width, int height,int halfIntv,Object VideoScreenShotListener, int format){
        if(sessionID<=0)
        {
            Log.e(TAG,"snapShot sessionId fail:" + sessionID);
            return -1;
        }
        // Same checks and native as vodSnapShot, so both snapshot wrappers behave alike.
        if(filePath !=null && !filePath.trim().isEmpty()){
            return SKYLiveStreamingPlayer_SnapImage(sessionID,filePath,width,height,halfIntv,VideoScreenShotListener,format);
        }
        return -1;
    }

    public   int startRecordVideo(long sessionID,String filePath,int type){
        if(sessionID<=0)
        {
            Log.e(TAG,"startRecordVideo sessionId fail:" + sessionID);
            return -1;
        }
        // A recording needs a path with non-whitespace content; the type is forwarded unchecked.
        if(filePath !=null && !filePath.trim().isEmpty()){
            return SKYLiveStreamingPlayer_StartRecordVideo(sessionID,filePath,type);
        }
        return -1;
    }

    public   int stopRecordVideo(long sessionID){
        if(sessionID<=0)
        {
            Log.e(TAG,"stopRecordVideo sessionId fail:" + sessionID);
            return -1;
        }
        // Pairs with startRecordVideo on the same handle.
        return SKYLiveStreamingPlayer_StopRecordVideo(sessionID);
    }

    public   int startCaptureAudio(long sessionID){
        if(sessionID<=0)
        {
            Log.e(TAG,"startCaptureAudio sessionId fail:" + sessionID);
            return -1;
        }
        // Audio capture start; it takes only the handle.
        return SKYLiveStreamingPlayer_StartAudioCapture(sessionID);
    }

    public   int stopCaptureAudio(long sessionID){
        if(sessionID<=0)
        {
            Log.e(TAG,"stopCaptureAudio sessionId fail:" + sessionID);
            return -1;
        }
        // Stops the capture begun by startCaptureAudio.
        return SKYLiveStreamingPlayer_StopAudioCapture(sessionID);
    }

    /**
     *将m3u8文件转换为mp4
     *@param m3u8FilesPathList 输入的m3u8文件路径
     *@param mp4OutPath 输入存储mp4文件的路径
     *@return 成功或不成失败
     */
    public   int saveM3U8ToMP4(String m3u8FilesPathList,String mp4OutPath,boolean isDelete,Object playerClass,int mode,Object player){
        // Both paths must be non-null and non-empty; no trim is done, and no handle is involved.
        if(m3u8FilesPathList==null || m3u8FilesPathList.isEmpty() || mp4OutPath==null || mp4OutPath.isEmpty())
            return -1;
        // Arguments map by position: playerClass goes into the native userdata slot and player
        // into the playerClasss slot.
        return SKYLiveStreamingPlayer_saveM3U8ToMP4(m3u8FilesPathList,mp4OutPath,isDelete,playerClass,mode,player);
    }
    
    public String getM3U8File(ArrayList m3u8FilesPathList,long sessionID,String m3u8TemplePath,
                              String outputPath) {
        // TextUtils.isEmpty is true for null or zero length, and an empty string is then returned
        // as the failure value. The list and handle are not checked.
        if(TextUtils.isEmpty(outputPath)) {
            return "";
        }
        return SKYLiveStreamingPlayer_getM3U8FileWithGroupList( m3u8FilesPathList,
                                                                sessionID,
                                                                m3u8TemplePath,
                                                                outputPath);
    }

    public int MediaThumbnailSession(String filePath,String saveFileName,int offset,int width, int height){
        // Both the source and target paths must have non-whitespace content; the offset and size
        // are forwarded unchecked.
        if(filePath==null || filePath.trim().isEmpty() || saveFileName==null || saveFileName.trim().isEmpty()){
            return -1;
        }
        return SKYLiveStreamingPlayer_CreateThumbnailFromPath(filePath,saveFileName,offset,width,height);
    }
    /**
     * liveplayer stream interface
     *
     * @param 请求的句柄
     * @return 会话句柄，失败时为错误码
     */
    public long initPlayerSDK(Object url,Object playerClass){
        // The player object is required; the url argument is never forwarded.
        if(playerClass==null)
            return -1;
        // Live sessions allocate with a null address, unlike initVodPlayerSDK, which passes its
        // path.
        long sessionID = SKYLiveStreamingPlayer_alloc(null,playerClass);
        if(sessionID<=0) {
            Log.e(TAG,"initPlayerSDK alloc fail" + sessionID);
            return  sessionID;
        }
        // If Create fails, its negative code replaces the handle. For example, alloc returning 7
        // and Create returning -3 hands the caller -3, so any result of zero or below means
        // failure.
        int result = SKYLiveStreamingPlayer_Create(sessionID);
        if(result<0){
            Log.e(TAG,"initPlayerSDK Create fail" + result);
            sessionID = result;
        }
        return sessionID;
    }

    public long initVodPlayerSDK(String path,Object playerClass){
        if(playerClass==null)
            return -1;
        // A VOD session needs a path with non-whitespace content.
        if(path==null || path.trim().isEmpty())
            return -1;
        // The path goes into the native address argument.
        long sessionID = SKYLiveStreamingPlayer_alloc(path,playerClass);
        if(sessionID<=0) {
            Log.e(TAG,"initVodPlayerSDK alloc fail" + sessionID);
            return  sessionID;
        }
        // Same Create step and failure rule as initPlayerSDK.
        int result = SKYLiveStreamingPlayer_Create(sessionID);
        if(result<0){
            Log.e(TAG,"initVodPlayerSDK Create fail" + result);
            sessionID = result;
        }
        return sessionID;
    }

    /**
     * vfs 挂断并注销
     */
    public int hungUpAndLogoutVfsSDK(long sessionID){

        if(sessionID<=0) {
            Log.e(TAG,"hungUpAndLogoutVfsSDK sessionId fail:" + sessionID);
            return -1;
        }
        // Hangup must succeed before Logout runs; on failure its code is returned and the session
        // stays logged in.
        int result = SKYVfsStreamingPlayer_Hangup(sessionID);
        if(result<0){
            Log.e(TAG,"hungUpAndLogoutVfsSDK Hangup fail is result:" + result);
            return  result;
        }
        // The Logout result is returned even when it is negative.
        result = SKYVfsStreamingPlayer_Logout(sessionID);
        if(result<0){
            Log.e(TAG,"hungUpAndLogoutVfsSDK Logout fail is result:" + result);
        }
        return result;
    }

    public int loginAndCallUpVfsSDK(long sessionID,Object playerClass,Object url){
        if(sessionID<=0) {
            Log.e(TAG,"loginAndCallUpVfsSDK sessionId fail:" + sessionID);
            return -1;
        }
        if(playerClass==null)
            return -1;
        // Both the player object and the url must be non-null before any native call.
        if(url==null)
            return -1;
        // Login runs before Callup. A negative Login result returns at once, so Callup never runs
        // on a session that is not logged in.
        int result = SKYVfsStreamingPlayer_Login(sessionID,playerClass);
        if(result<0){
            Log.e(TAG,"loginAndCallUpVfsSDK Login fail is result:" + result);
            return  result;
        }
        // The Callup result is returned even when it fails; Login is not undone.
        result =  SKYVfsStreamingPlayer_Callup(sessionID,url);
        if(result<0){
            Log.e(TAG,"loginAndCallUpVfsSDK Callup fail is result:" + result);
        }
        return result;
    }

    /**
     * login
     */
    public int loginVfsSDK(long sessionID,Object playerClass){
        if(sessionID<=0) {
            Log.e(TAG,"loginVfsSDK sessionId fail:" + sessionID);
            return -1;
        }
        if(playerClass==null)
            return -1;
        // Plain login without the callup step.
        return SKYVfsStreamingPlayer_Login(sessionID,playerClass);
    }

    /**
     * call up
     */
    public int callupVfsSDK(long sessionID,Object url){
        if(sessionID<=0) {
            Log.e(TAG,"callupVfsSDK sessionId fail:" + sessionID);
            return -1;
        }
        if(url==null)
            return -1;
        // A null url returns -1 before the native call.
        return SKYVfsStreamingPlayer_Callup(sessionID,url);
    }

    /**
     * logout
     */
    public int logoutVfsSDK(long sessionID){
        if(sessionID<=0) {
            Log.e(TAG,"logoutVfsSDK sessionId fail:" + sessionID);
            return -1;
        }
        // Logout alone; hungUpAndLogoutVfsSDK runs hangup before it.
        return SKYVfsStreamingPlayer_Logout(sessionID);
    }

    /**
     * hangup
     */
    public 	int hangupVfsSDK(long sessionID){
        if(sessionID<=0) {
            Log.e(TAG,"hangupVfsSDK sessionId fail:" + sessionID);
            return -1;
        }
        // Hangup alone, without logout.
        return SKYVfsStreamingPlayer_Hangup(sessionID);
    }

    /**
     * reset
     */
    public 	int resetVfsSDK(long sessionID){
        if(sessionID<=0) {
            Log.e(TAG,"resetVfsSDK sessionId fail:" + sessionID);
            return -1;
        }
        // Reset has its own native and no paired call in this class.
        return SKYVfsStreamingPlayer_Reset(sessionID);
    }

    /**
     * destory
     */
    public 	int destroyVfsSDK(long sessionID){
        if(sessionID<=0) {
            Log.e(TAG,"destroyVfsSDK sessionId fail:" + sessionID);
            return -1;
        }
        // Same two-step teardown as the player: dealloc runs only after Destory succeeds.
        int result = SKYVfsStreamingPlayer_Destory(sessionID);
        if(result<0){
            Log.e(TAG,"destroyVfsSDK Destory fail:" + result);
            return result;
        }
        result = SKYVfsStreamingPlayer_dealloc(sessionID);
        if(result<0){
            Log.e(TAG,"destroyVfsSDK dealloc fail:" + result);
        }
        return result;
    }


    public 	long getRendVideoNumber(long sessionID){
        if(sessionID<=0) {
            Log.e(TAG,"getRendVideoNumber sessionId fail:" + sessionID);
            return -1;
        }
        // Same native and -1 default as vodGetRendVideoNumber.
        return SKYLiveStreamingPlayer_GetRendVideoNumber(sessionID);
    }

    /**
     * init
     */
    public long	initVfsSDK(Object banlance, Object userdata){

        // The banlance argument is not forwarded; alloc receives null in its place, and the
        // userdata object is passed through.
        long sessionID = SKYVfsStreamingPlayer_alloc(null,userdata);
        if(sessionID<=0) {
            Log.e(TAG,"initVfsSDK alloc fail" + sessionID);
            return  sessionID;
        }
        // Create runs with null userdata. On failure its code is returned in place of the handle,
        // as in initPlayerSDK.
        int result = SKYVfsStreamingPlayer_Create(sessionID,null);
        if(result<0){
            Log.e(TAG,"initVfsSDK Create fail" + result);
            return  result;
        }
        return sessionID;
    }

    // 以下不带会话参数的 vfs 方法使用会话 0
    public long vfsClose(long file){
        // The int native result is widened to long in this overload.
        return vfsClose(0L,file);
    }

    public int  vfsDirClose(long dive){
        return vfsDirClose(0L,dive);
    }

    public ArrayList<SKYVfsDirNode>   vfsDirNextLists(long dive, Object serviceType){
        return vfsDirNextLists(0L,dive,serviceType);
    }

    public long vfsDirNumber(String dive,int flag){
        return vfsDirNumber(0L,dive,flag);
    }

    public long vfsDirOpen(String dive){
        return vfsDirOpen(0L,dive);
    }

    /**
     * Returns long, while the overload that takes a session returns int.
     */
    public long vfsDownloadShutdown(){
        return SKYVfs_DownloadShutdown(0L);
    }

    /**
     * The second argument, named serviceType, fills the native userdata slot.
     */
    public long vfsDownloadStart(Object playerClass,Object serviceType){
        return SKYVfs_DownloadStart(0L,playerClass,serviceType);
    }

    public long vfsDownloadStop(long taskID){
        return SKYVfs_DownloadStop(0L,taskID);
    }

    public int vfsGetMediaMetadata(String nativePath, Object playerClass){
        return SKYVfs_GetMediaMetadata(0L,nativePath,playerClass);
    }

    public int vfsGetMediaThumbnail(String nativePath, Object playerClass, String savePath){
        return SKYVfs_GetMediaThumbnail(0L,nativePath,playerClass,savePath);
    }

    public byte[] vfsGetMediaThumbnailByte(String nativePath, Object playerClass){
        return SKYVfs_GetMediaThumbnailByte(0L,nativePath,playerClass);
    }

    public long vfsOpen(String remotePath){
        return vfsOpen(0L,remotePath);
    }

    /**
     * The size argument fills the native flag slot, and bufferSize is forwarded separately.
     */
    public int  vfsRead(long file,int size,byte[]buffer,int bufferSize){
        return vfsRead(0L,file,size,buffer,bufferSize);
    }

    public long vfsRemove(String remotePath){
        return vfsRemove(0L,remotePath);
    }

    public int  vfsRename(String remoteOldPath,String remoteNewPath){
        return vfsRename(0L,remoteOldPath,remoteNewPath);
    }

    public long vfsSeek(long file, int flag, int offset){
        return vfsSeek(0L,file,flag,offset);
    }

    public long vfsTell(long file){
        return vfsTell(0L,file);
    }

    /**
     * The VFS wrappers that take a session do not check the handle, so zero or negative values
     * reach native code, unlike the player wrappers.
     */
    public ArrayList<SKYVfsDirNode>   vfsDirNextLists(long sessionID, long dive, Object serviceType){
        return SKYVfs_DirNextLists(sessionID,dive,serviceType);
    }

    /**
     * start
     */
    public long vfsDownloadStart(long sessionID,Object playerClass,Object serviceType){
        return SKYVfs_DownloadStart(sessionID,playerClass,serviceType);
    }

    /**
     * shutdown
     */
    public  int vfsDownloadShutdown(long sessionID){
        return SKYVfs_DownloadShutdown(sessionID);
    }

    /**
     * stop
     */
    public int vfsDownloadStop(long sessionID,long taskID){
        return SKYVfs_DownloadStop(sessionID,taskID);
    }

    public int vfsGetMediaMetadata(long sessionID, String nativePath, Object playerClass){
        return SKYVfs_GetMediaMetadata(sessionID,nativePath,playerClass);
    }

    public int vfsGetMediaThumbnail(long sessionID, String nativePath, Object playerClass, String savePath){
        return SKYVfs_GetMediaThumbnail(sessionID,nativePath,playerClass,savePath);
    }

    public byte[] vfsGetMediaThumbnailByte(long sessionID, String nativePath, Object playerClass){
        return SKYVfs_GetMediaThumbnailByte(sessionID,nativePath,playerClass);
    }

    public long vfsClose(long sessionID,long file){
        return SKYVfs_Close(sessionID,file);
    }

    public int  vfsDirClose(long sessionID,long dive){
        return SKYVfs_DirClose(sessionID,dive);
    }

    public long vfsDirNumber(long sessionID,String dive,int flag){
        return SKYVfs_DirNumber(sessionID,dive,flag);
    }

    public long vfsDirOpen(long sessionID,String dive){
        return SKYVfs_DirOpen(sessionID,dive);
    }

    public long vfsOpen(long sessionID,String remotePath){
        return SKYVfs_Open(sessionID,remotePath);
    }

    public int  vfsRead(long sessionID,long file,int size,byte[]buffer,int bufferSize){
        // The buffer is handed to native code together with its declared size; no Java-side check
        // compares bufferSize with buffer.length.
        return SKYVfs_Read(sessionID,file,size,buffer,bufferSize);
    }

    public long vfsRemove(long sessionID,String remotePath){
        return SKYVfs_Remove(sessionID,remotePath);
    }

    public int  vfsRename(long sessionID,String remoteOldPath,String remoteNewPath){
        return SKYVfs_Rename(sessionID,remoteOldPath,remoteNewPath);
    }

    public long vfsSeek(long session, long file, int flag, int offset){
        // Seek returns a long; the meaning of flag and offset is left to native code.
        return SKYVfs_Seek(session,file,flag,offset);

    }

    public long vfsTell(long sessionID,long file){
        return SKYVfs_Tell(sessionID,file);
    }
    public long findVfsInterFace(long sessionID,String interfaceName){
        // This VFS wrapper, unlike the others, rejects a non-positive handle with -1.
        if(sessionID<=0) {
            return -1;
        }
        // A null or blank name falls back to "vfs/nfs"; a name padded with spaces is otherwise
        // forwarded untrimmed.
        if(interfaceName==null || interfaceName.trim().equals(""))
         return SKYVfs_Find_Interface(sessionID,"vfs/nfs");
        return SKYVfs_Find_Interface(sessionID,interfaceName);
    }


    /**
     * Both constructors are package-private, so code outside this package gets an instance only
     * through getInstance.
     */
    SKYStreamPlayerUtil(){

    }

    SKYStreamPlayerUtil(Context context){
        this.context = context;
    }

    /**
     * 获取PlayerUtil的单例
     * Singleton
     */
    public static SKYStreamPlayerUtil getInstance(){

        // The instance is created lazily on the first call; this overload leaves context null.
        if(INSTANCE==null)
        {
            INSTANCE = new SKYStreamPlayerUtil();
        }
        return INSTANCE;
    }
    /**
     * 获取PlayerUtil的单例
     * Singleton
     */
    public static SKYStreamPlayerUtil getInstance(Context context){

        // The context only counts if this call creates the instance. After getInstance(), a later
        // getInstance(ctx) returns the existing object and ignores ctx.
        if(INSTANCE==null)
        {
            INSTANCE = new SKYStreamPlayerUtil(context);
        }
        return INSTANCE;
    }

    //将四个参数的低8位依次打包到一个int的高到低字节
    public static int getQosxAndLive(int index,int r_type,int d_type,int r_r_type){
        int result = 0x00000000;
        // Index goes into the top byte. An index of 0x80 or more sets the sign bit, so
        // getQosxAndLive(0x80,0,0,0) is negative.
        result = result | ((index&0xFF) << 24);
        result = result | ((r_type&0xFF) << 16);
        result = result | ((d_type&0xFF) << 8);
        // Each value is masked to 8 bits first: getQosxAndLive(1,2,3,4) gives 0x01020304, and an
        // argument of 0x1FF is cut to 0xFF.
        result = result | ((r_r_type&0xFF));
        return result;

    }




    /**
     * Public natives that other classes call directly, with no handle checks in Java.
     */
    public native long createVNFSSession(Object balance,Object listener);

    public native int connectVNFSSession(long sessionID,Object userdata);

    public native int disconnectVNFSSession(long sessionID);

    public native int destroyVNFSSession(long sessionID);

    /**
     * Public image natives with no Java wrapper; arguments reach native code unchecked.
     */
    public  native byte[] SKYLiveStreamingPlayer_dewarpImage(float angle1,float angle2,byte[] data,String speed,String compress);

    public  native int SKYLiveStreamingPlayer_dewarpImageByBytes(float zoomFactor,float anti,byte[]fileBytes,byte[]saveBytes,String speed,String compress);

    public  native int SKYLiveStreamingPlayer_dewarpImageByPath(float zoomFactor,float anti,byte[]rawMap,byte[]saveBytes,String speed,String compress);

    public  native int SKYLiveStreamingPlayer_destroyDewarpImage();

}
