/*
 * Playback-page report record holding many string parameters both as public fields and as map
 * entries. Each of its setters assigns the field and puts the value under a key spelled like the
 * field. The map therefore holds only parameters that went through a setter; fields assigned
 * directly never reach it. The constructor's buildInitParams adds nothing, so instances start
 * empty.
 */
package com.cyvenor.auto.local_miscellaneous.report;

import java.util.HashMap;

/**
 * 页面播放数据上报——所有属性
 */
public class PVLobData extends HashMap<String, String> {
    /**
     * Map keys are string literals inside the setters, so renaming a field leaves its reported key
     * unchanged; the field and its key must be changed together to stay matched.
     */
    public String pt;
    // 节目id
    public String cpid;
    // 专辑id
    public String fpid;
    // 片源id
    public String stid;
    public String spid;
    // 渠道id
    public String bsid;
    // 流量包（app）
    public String fpa;
    // 节目名称
    public String ftl;
    public String a_id;
    // 多版本ab测试id
    public String abt;
    // 流量包id
    public String bdid;
    public String cid;
    public String datano;
    // feedid
    public String fcv;
    public String fpos;
    public String fpt;
    // 首页tab id
    public String fsf;
    // 支付id
    public String ctl;
    // 是否全屏
    public String isfull;
    public String skw;
    public String idfa;
    public String auto;
    public String plid;
    public String refmdid;
    public String screen;
    public String sob;
    public String sores;

    public PVLobData() {
        buildInitParams();
    }

    /**
     * Empty, so a new instance has no map entries until a setter runs.
     */
    private void buildInitParams() {
    }

    public void setA_id(String a_id) {
        this.a_id = a_id;
        put("a_id", a_id);
    }

    public void setAbt(String abt) {
        this.abt = abt;
        put("abt", abt);
    }

    public void setAuto(String auto) {
        this.auto = auto;
        put("auto", auto);
    }

    public void setBdid(String bdid) {
        this.bdid = bdid;
        put("bdid", bdid);
    }

    public void setBsid(String bsid) {
        this.bsid = bsid;
        put("bsid", bsid);
    }

    public void setCid(String cid) {
        this.cid = cid;
        put("cid", cid);
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
        put("cpid", cpid);
    }

    public void setCtl(String ctl) {
        this.ctl = ctl;
        put("ctl", ctl);
    }

    public void setDatano(String datano) {
        this.datano = datano;
        put("datano", datano);
    }

    public void setFcv(String fcv) {
        this.fcv = fcv;
        put("fcv", fcv);
    }

    public void setFpa(String fpa) {
        this.fpa = fpa;
        put("fpa", fpa);
    }

    public void setFpid(String fpid) {
        this.fpid = fpid;
        put("fpid", fpid);
    }

    public void setFpos(String fpos) {
        this.fpos = fpos;
        put("fpos", fpos);
    }

    public void setFpt(String fpt) {
        this.fpt = fpt;
        put("fpt", fpt);
    }

    public void setFsf(String fsf) {
        this.fsf = fsf;
        put("fsf", fsf);
    }

    public void setFtl(String ftl) {
        this.ftl = ftl;
        put("ftl", ftl);
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
        put("idfa", idfa);
    }

    public void setIsfull(String isfull) {
        this.isfull = isfull;
        put("isfull", isfull);
    }

    /**
     * plid is also the map key used by ClickEventModel, ClickLobData and CvLobData, so code
     * handling that shared parameter can read it from any of these maps.
     */
    public void setPlid(String plid) {
        this.plid = plid;
        put("plid", plid);
    }

    public void setPt(String pt) {
        this.pt = pt;
        put("pt", pt);
    }

    public void setRefmdid(String refmdid) {
        this.refmdid = refmdid;
        put("refmdid", refmdid);
    }

    public void setScreen(String screen) {
        this.screen = screen;
        put("screen", screen);
    }

    public void setSkw(String skw) {
        this.skw = skw;
        put("skw", skw);
    }

    public void setSob(String sob) {
        this.sob = sob;
        put("sob", sob);
    }

    public void setSores(String sores) {
        this.sores = sores;
        put("sores", sores);
    }

    public void setSpid(String spid) {
        this.spid = spid;
        put("spid", spid);
    }

    public void setStid(String stid) {
        this.stid = stid;
        put("stid", stid);
    }

    /**
     * Replaces HashMap's listing of all entries with only cpid and fpid, taken from the fields.
     * Logging this object hides every other parameter, and it shows null for those two if they
     * were put into the map directly.
     */
    @Override
    public String toString() {
        return "PVLobData{" +
                "cpid='" + cpid + '\'' +
                ", fpid='" + fpid + '\'' +
                '}';
    }
}
