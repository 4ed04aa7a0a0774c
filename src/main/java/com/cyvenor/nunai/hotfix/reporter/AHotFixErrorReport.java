/*
 * Turns a numeric error code into a reporting event: each recognised code is paired with a fixed
 * event id and a Chinese description, which are handed to the abstract doErrorReport that a
 * subclass implements. Codes for failures that carry exception details go through the two-argument
 * onErrorReport, which appends the caller's message to the description, while the other codes go
 * through the one-argument form. A few codes are only written to the Tinker log as warnings and
 * never reach doErrorReport. Apart from the log tag, the class holds no state.
 */
package com.cyvenor.nunai.hotfix.reporter;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * 热修复异常report
 *
 */

public abstract class AHotFixErrorReport {
    /**
     * Tag for the warning-level TinkerLog lines written by the log-only cases.
     */
    public static final String TAG = "Tinker.ErrorReport";

    /**
     * Receives the event id chosen by onErrorReport together with its description, so the subclass
     * decides where the report goes; each onErrorReport call invokes it at most once.
     */
    public abstract void doErrorReport(String eventId, String errorMsg);

    /* 按错误码上报或记录日志，未列出的错误码不处理 */
    public void onErrorReport(int errorCode) {
        // Each case makes exactly one call, either doErrorReport or a warning log, then breaks, so
        // case order does not matter. Some descriptions repeat under different codes and ids: code
        // 151 reports 2010745 and code 351 reports 2010721, both with the DEX mismatch text. An
        // implementation must therefore key on the event id, not the text, to tell such reports
        // apart.
        switch (errorCode) {
            case 1:
                doErrorReport("2010733","拷贝patch包失败");
                break;
            case 251:
                doErrorReport("2010741","加载时未知错误");
                break;
            case 8:
                doErrorReport("2010754","DALVIK上XPosed框架引起的崩溃");
                break;
            case 9:
                doErrorReport("2010755","ART上XPosed框架引起的崩溃");
                break;
            case 255:
                doErrorReport("2010740","加载时资源文件校验异常");
                break;
            case 253:
                doErrorReport("2010739","加载时DEX文件校验异常");
                break;
            case 123:
                doErrorReport("2010743","热修复运行时检测oDex文件格式异常");
                break;
            case 122:
                doErrorReport("2010742","热修复运行时检测oDex文件存在时异常");
                break;
            case 71:
                // Codes 71, 72, 73, 77 and 81 are only logged: their event id appears inside the
                // warning text instead of being passed to doErrorReport, so a subclass never sees
                // them.
                TinkerLog.w(TAG, "onErrorReport: 2010702 热修复功能已禁用");
                break;
            case 73:
                TinkerLog.w(TAG, "onErrorReport: 2010703 热修复进程已存在");
                break;
            case 72:
                TinkerLog.w(TAG, "onErrorReport: 2010704 热修复服务正在运行中");
                break;
            case 74:
                doErrorReport("2010701","热修复文件不存在");
                break;
            case 81:
                TinkerLog.w(TAG, "onErrorReport: 2010705 VM即时编译模式中");
                break;
            case 76:
                doErrorReport("2010706","ROM空间不足");
                break;
            case 78:
                doErrorReport("2010709","热修复过程中内存不足");
                break;
            case 79:
                doErrorReport("2010708","热修复出错次数超过最大次数");
                break;
            case 80:
                doErrorReport("2010710","热修复过程中找不到合成包属性文件");
                break;
            //Patch包已经合入
            case 77:
                TinkerLog.w(TAG, "onErrorReport: 2010707 Patch包已经合入");
                break;
            case 150:
                doErrorReport("2010744","签名不匹配");
                break;
            case 151:
                doErrorReport("2010745","DEX文件不匹配");
                break;
            case 152:
                doErrorReport("2010746","Lib文件不匹配");
                break;
            case 154:
                doErrorReport("2010747","基准包中PatchId包不存在");
                break;
            case 153:
                doErrorReport("2010748","Patch包中TinkerID不存在");
                break;
            case 155:
                doErrorReport("2010750","package_meta文件不存在");
                break;
            case 156:
                doErrorReport("2010749","TINKER_PATCH 不匹配");
                break;
            case 157:
                doErrorReport("2010751","资源文件校验未通过");
                break;
            case 158:
                doErrorReport("2010752","Patch包类型不支持");
                break;
            case 300:
                doErrorReport("2010736","Patch包dex文件不匹配");
                break;
            case 301:
                doErrorReport("2010737","Patch包lib文件不匹配");
                break;
            case 302:
                doErrorReport("2010738","Patch包资源文件不匹配");
                break;
            case 303:
                doErrorReport("2010731","Patch包oDex文件未找到");
                break;
            case 304:
                doErrorReport("2010732","Patch包lib文件未找到");
                break;
            case 306:
                doErrorReport("2010734","Patch包文件或文件目录未找到");
                break;
            case 307:
                doErrorReport("2010730","Patch包oDex文件未找到");
                break;
            case 308:
                doErrorReport("2010735","Patch包资源信息未找到");
                break;
            case 309:
                doErrorReport("2010729","Patch包信息损坏");
                break;
            case 350:
                doErrorReport("2010720","apk签名不匹配");
                break;
            case 351:
                doErrorReport("2010721","DEX文件不匹配");
                break;
            case 352:
                doErrorReport("2010722","Lib文件不匹配");
                break;
            case 353:
                doErrorReport("2010724","基准包中PatchId包不存在");
                break;
            case 354:
                doErrorReport("2010723","Patch包中TinkerID不存在");
                break;
            case 355:
                doErrorReport("2010725","BasePatchId不匹配");
                break;
            case 356:
                doErrorReport("2010726","package_meta文件不存在");
                break;
            case 357:
                doErrorReport("2010727","资源文件校验未通过");
                break;
            case 358:
                doErrorReport("2010728","Patch包类型不支持");
                break;
            case 7:
                doErrorReport("2010753","崩溃超过最大次数");
                break;
        }
    }

    /* 带异常信息的错误上报 */
    public void onErrorReport(int errorCode, String errorMsg) {
        // Handles a separate set of codes that does not overlap the one-argument overload. Here
        // errorMsg is appended after the full-width colon: code 252 with "boom" reports 2010763
        // with the DEX load text followed by boom. A null errorMsg is concatenated as the text
        // null. Passing any of these codes to the one-argument overload, or any other code to this
        // one, reports nothing.
        switch (errorCode) {
            case 451:
                doErrorReport("2010767","生成OAT文件失败："+errorMsg);
                break;
            case 450:
                doErrorReport("2010766","OAT文件中获取指令集失败："+errorMsg);
                break;
            case 254:
                doErrorReport("2010764","加载资源时异常："+errorMsg);
                break;
            case 252:
                doErrorReport("2010763","加载DEX文件异常："+errorMsg);
                break;
            case 121:
                doErrorReport("2010762","加载oDEX文件异常："+errorMsg);
                break;
            case 120:
                doErrorReport("2010761","热修复运行时异常："+errorMsg);
                break;
            case 250:
                doErrorReport("2010765","加载时出现未知异常："+errorMsg);
                break;
        }

    }

}
