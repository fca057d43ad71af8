package com.reyun.solar.engine;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for SolarEngine analytics: one distinct id, made once per run, also given under
 * _distinct_id in the preset properties.
 */
public class SolarEngineManager {
    private static final SolarEngineManager instance = new SolarEngineManager();
    private final String distinctId = UUID.randomUUID().toString();

    public static SolarEngineManager getInstance() {
        return instance;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public JSONObject getPresetProperties() {
        try {
            return new JSONObject().put("_distinct_id", distinctId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
