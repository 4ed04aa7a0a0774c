/*
 * Models the auth_info block as a tree. A preview_end Scene holds a list of components, and each
 * component carries a code, text, tips, a superscript, a selected value, a line count and an
 * optional action URL. Every level is a plain bean with public fields, getters and setters, so a
 * JSON parser can fill it by field name. @Keep stops the outer class from being removed when code
 * shrinking runs.
 */
package com.cyvenor.auto.vod.data.model.auth;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class AuthInfo {

    /**
     * Names for component codes; nothing in this class compares code against them.
     */
    public static final String TYPE_TITLE = "title";
    public static final String TYPE_SUB_TITLE = "sub_title";
    public static final String TYPE_BUTTON = "button";

    /**
     * Null until set. Callers walk from preview_end to components to action, so each level needs a
     * null check.
     */
    public Scene preview_end;

    public Scene getPreview_end() {
        return preview_end;
    }

    public void setPreview_end(Scene preview_end) {
        this.preview_end = preview_end;
    }

    public static class Scene {

        public List<ComponentsBean> components;

        public List<ComponentsBean> getComponents() {
            return components;
        }

        public void setComponents(List<ComponentsBean> components) {
            this.components = components;
        }

        public static class ComponentsBean {

            public String code;
            /**
             * Stays 0 until set, and so does line_num.
             */
            public int selected;
            public ActionBean action;
            public String superscript;
            public String text;
            public String tips;
            public int line_num;

            public ActionBean getAction() {
                return action;
            }

            public String getCode() {
                return code;
            }

            public int getLine_num() {
                return line_num;
            }

            public int getSelected() {
                return selected;
            }

            public String getSuperscript() {
                return superscript;
            }

            public String getText() {
                return text;
            }

            public String getTips() {
                return tips;
            }

            public void setAction(ActionBean action) {
                this.action = action;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setLine_num(int line_num) {
                this.line_num = line_num;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }

            public void setSuperscript(String superscript) {
                this.superscript = superscript;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            /**
             * Wraps only the target URL of a component's action.
             */
            public static class ActionBean {

                public String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
