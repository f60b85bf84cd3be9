/*
 * An unchangeable record of one ad action for the UROI statistics, made with a fluent Builder.
 * Each setter stores one value and returns the builder so calls can chain, and build copies every
 * value into final public fields. Nothing is checked, so unset fields stay null, or false for
 * show.
 */
package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

/** One ad action as the UROI statistics count it. */
public final class UroiAdEvent {

    public final String placementId;
    public final UROIAdEnum.Operate operate;
    public final UROIAdEnum.ADN adNetwork;
    public final boolean show;
    public final String scenario;
    public final String sdkVersion;
    /**
     * Kept as plain text; this class never computes or checks it.
     */
    public final String actionCountHash;
    public final UROIAdEnum.UnionType unionType;
    /**
     * The eCPM is held as text, so no number parsing or range check happens here.
     */
    public final String preEcpm;

    /**
     * Values are read from the builder once, at build time, so later setter calls do not change an
     * event already built.
     */
    private UroiAdEvent(Builder b) {
        placementId = b.placementId;
        operate = b.operate;
        adNetwork = b.adNetwork;
        show = b.show;
        scenario = b.scenario;
        sdkVersion = b.sdkVersion;
        actionCountHash = b.actionCountHash;
        unionType = b.unionType;
        preEcpm = b.preEcpm;
    }

    /**
     * Setters may be called in any order and any number of times, and the last call for a field
     * wins. One builder can make several events, each a snapshot of its state at that moment.
     */
    public static final class Builder {
        private String placementId;
        private UROIAdEnum.Operate operate;
        private UROIAdEnum.ADN adNetwork;
        private boolean show;
        private String scenario;
        private String sdkVersion;
        private String actionCountHash;
        private UROIAdEnum.UnionType unionType;
        private String preEcpm;

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setOperate(UROIAdEnum.Operate operate) {
            this.operate = operate;
            return this;
        }

        public Builder setAdNetwork(UROIAdEnum.ADN adNetwork) {
            this.adNetwork = adNetwork;
            return this;
        }

        /**
         * If this is never called, show keeps the default false.
         */
        public Builder setShow(boolean show) {
            this.show = show;
            return this;
        }

        public Builder setScenario(String scenario) {
            this.scenario = scenario;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setActionCountHash(String actionCountHash) {
            this.actionCountHash = actionCountHash;
            return this;
        }

        public Builder setUnionType(UROIAdEnum.UnionType unionType) {
            this.unionType = unionType;
            return this;
        }

        public Builder setPreEcpm(String preEcpm) {
            this.preEcpm = preEcpm;
            return this;
        }

        /**
         * build works even when nothing is set; for example, new Builder().setShow(true).build()
         * gives show true and every other field null.
         */
        public UroiAdEvent build() {
            return new UroiAdEvent(this);
        }
    }
}
