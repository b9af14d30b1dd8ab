package com.belririo.ergosportive.second.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of /dictionary/remote, read with Gson: which remote keys the bed model has. Field
 * names are the JSON keys.
 */
public class RemoteControlDataModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean light;
        private List<String> modelKey = new ArrayList<>();
        private List<String> massageKey = new ArrayList<>();

        public boolean getLight() {
            return light;
        }

        /**
         * An absent list reads as empty; an explicit JSON null stays null.
         */
        public List<String> getModelKey() {
            return modelKey;
        }

        public List<String> getMassageKey() {
            return massageKey;
        }
    }
}
