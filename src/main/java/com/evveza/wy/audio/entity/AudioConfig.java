/*
 * Holds the audio SDK settings as public mutable fields. defaultConfig supplies the baseline
 * values, and AudioEngine's static setters then overwrite individual fields in the shared
 * instance. Nothing in this class validates or locks the fields.
 */
package com.evveza.wy.audio.entity;

public class AudioConfig {

    /**
     * 编码格式
     */
    public int codecType;

    /**
     * 音频功能
     */
    public int feature;

    /**
     * 采样率
     */
    public int sampleRate;


    /**
     * 声道数
     */
    public int channels;


    /**
     * 媒体服务器地址
     */
    public String medialServerIp;


    /**
     * 日志目录
     */
    public String logDir;

    /**
     * 平台申请的appId
     */
    public String appId;

    /**
     * 包名
     */
    public String packageName;

    /**
     * 是否是调试模式
     */
    public boolean DebugMode;

    /**
     * 是否是测试模式
     */
    public boolean developMode;

    /**
     * 信令Ip
     */
    public String signalIp;

    /**
     * 信令端口
     */
    public int signalPort;

    /**
     * 是否是模拟器
     */
    public boolean isEmulator;

    /**
     * 配置文件存放路径
     */
    public String configCacheDir;

    /**
     * sdk版本号
     */
    public String sdkVersion;

    /**
     * 手机型号
     */
    public String devices;

    /**
     * 手机系统版本
     */
    public String os;

    /**
     * 设备ID
     */
    public String deviceID;

    /**
     * 生产环境域名
     *
     */
    public String proEnvDomain;

    /**
     * 生产环境域名备用ip
     */
    public String proEnvBackupIp;

    /**
     * 测试环境域名
     */
    public  String betaEnvDomain;

    /**
     * 测试环境域名备用ip
     */
    public String betaEnvBackupIp;

    /**
     * 获取wsCdn数据ip列表
     */
    public String wsCdnDataArrIplist;


    /**
     * 获取wsCdn数据备用域名
     */
    public String wsCdnDataDomainBak;
    /**
     * Returns a new instance on every call, so changing one config never affects another. Most
     * strings start as "" rather than null.
     */
    public static AudioConfig defaultConfig(){
        AudioConfig config = new AudioConfig();
        config.codecType = 3;
        config.feature = 1;
        config.sampleRate = 44100;
        config.channels = 2;
        config.medialServerIp = "";
        // logDir is left null, unlike the other strings. appId is never assigned here, so it also
        // stays null until set elsewhere.
        config.logDir = null;
        config.packageName = "";
        config.DebugMode = false;
        config.developMode = false;
        config.signalIp = "";
        // Port 0 until setSignalPort supplies a real one.
        config.signalPort = 0;
        config.isEmulator = false;
        config.configCacheDir = "";
        // This is a separate literal from the one WJMediaEngine.getVersion returns, so a version
        // change must be made in both places to keep them equal.
        config.sdkVersion = "2.2.0";
        // devices and os default to the text "unknow" exactly as written.
        config .devices = "unknow";
        config.os = "unknow";
        config.deviceID = "";
        config.proEnvDomain = "";
        config.proEnvBackupIp="";
        config.betaEnvDomain = "";
        config.betaEnvBackupIp = "";
        config.wsCdnDataArrIplist = "";
        config.wsCdnDataDomainBak = "";
        return config;
    }
}
