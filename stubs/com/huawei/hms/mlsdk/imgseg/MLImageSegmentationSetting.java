package com.huawei.hms.mlsdk.imgseg;

/** Stand-in for the ML Kit segmentation settings; the stand-in analyser needs none of them. */
public class MLImageSegmentationSetting {

    public static class Factory {
        /**
         * These setters drop their values, while the real factory keeps them in the setting it
         * creates.
         */
        public Factory setAnalyzerType(int type) {
            return this;
        }

        public Factory setExact(boolean exact) {
            return this;
        }

        public Factory setScene(int scene) {
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting();
        }
    }
}
