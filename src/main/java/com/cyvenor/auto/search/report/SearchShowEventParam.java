/*
 * Collects fields for a show event. Fluent build methods write string entries into one map that
 * getLob returns, getCpid reads the page id from ReportCacheManager each time it is called, and
 * the event flag is fixed. Because the map is kept across calls, clearLobDatas empties it before
 * the object is reused for another event.
 */
package com.cyvenor.auto.search.report;

import com.cyvenor.auto.local_miscellaneous.report.ReportCacheManager;
import com.cyvenor.auto.local_miscellaneous.report.base.ShowEventParamBuilder;

import java.util.HashMap;
import java.util.Map;

public class SearchShowEventParam extends ShowEventParamBuilder {
    public String cntp;
    /**
     * Created once and handed out as is by getLob, so entries put by the build methods stay until
     * clearLobDatas runs.
     */
    public final Map<String, String> lobData;

    public SearchShowEventParam() {
        this.lobData = new HashMap<>();
    }

    @Override
    public String getFlag() {
        return "108";
    }

    /**
     * Shares the stype key with buildScrollType, so whichever runs last decides the value; for
     * example, enter then scroll leaves 2.
     */
    public SearchShowEventParam buildEnterType() {
        this.lobData.put("stype", "1");
        return this;
    }

    public SearchShowEventParam buildPos(String pos) {
        this.lobData.put("pos", pos);
        return this;
    }

    public SearchShowEventParam buildScrollType() {
        this.lobData.put("stype", "2");
        return this;
    }

    public SearchShowEventParam buildSmod(String smod) {
        this.lobData.put("smod", smod);
        return this;
    }

    public SearchShowEventParam buildSuggest(String suggest) {
        this.lobData.put("suggest", suggest);
        return this;
    }

    public SearchShowEventParam buildVids(String vid) {
        this.lobData.put("vids", vid);
        return this;
    }

    public void clearLobDatas() {
        Map<String, String> map = this.lobData;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public String getCNTP() {
        return this.cntp;
    }

    @Override
    public String getCpid() {
        return ReportCacheManager.getInstance().getCurrentPageId();
    }

    @Override
    public Map<String, String> getLob() {
        return this.lobData;
    }

    public SearchShowEventParam setCntp(String cntp) {
        this.cntp = cntp;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SearchShowEventParam{lobData=");
        builder.append(this.lobData);
        builder.append(", cntp='");
        return builder.append(this.cntp).append('\'').append('}').toString();
    }
}
