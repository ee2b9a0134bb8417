/*
 * Identifies one ad placement by app id and code id, and says whether the splash skip label is
 * shown. Both ids are checked for emptiness by the loaders, not here.
 */
package com.dalnotra.myminiadsdk;

public class MYMiniAdSlot {
    private String appId;
    private String codeId;
    /**
     * Every constructor call overwrites this default of true, so it never takes effect. The
     * Builder's own flag starts at false, so a slot built without setShowSkip hides the skip
     * label.
     */
    private boolean isShowSkip = true;

    public MYMiniAdSlot(String appId, String codeId,boolean isShowSkip) {
        this.appId = appId;
        this.codeId = codeId;
        this.isShowSkip = isShowSkip;
    }

    public String getAppId() {
        return appId;
    }

    public String getCodeId() {
        return codeId;
    }

    public boolean isShowSkip() {
        return isShowSkip;
    }

    public static class Builder{
        private boolean isShowSkip;
        private String appId;

        private String codeId;

        public Builder setCodeId(String codeId){
            this.codeId = codeId;
            return this;
        }
        public Builder setAppId(String appId){
            this.appId = appId;
            return this;
        }
        public Builder setShowSkip(boolean show){
            this.isShowSkip = show;
            return this;
        }
        public MYMiniAdSlot build(){
            return new MYMiniAdSlot(appId,codeId,isShowSkip);
        }
    }
}
