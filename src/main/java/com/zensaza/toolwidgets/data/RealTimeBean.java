/*
 * Data holder for current weather that fastjson fills from JSON, each annotated field bound to the
 * key named in its JSONField annotation. It carries temperature, wind, humidity, sky, sun times,
 * comfort and ultraviolet indices, air-quality readings, a list of air-quality ranges and a list
 * of life indices. getGasList repackages six of the pollutant readings as GasBean rows.
 */
package com.zensaza.toolwidgets.data;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecoder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keep stops code shrinking from removing or renaming the fields, which JSON binding reaches by
 * reflection.
 */
@Keep
public class RealTimeBean implements Serializable {

    @JSONField(name = "ranking")
    public int ranking;

    @JSONField(name = "rankTotal")
    public int rankTotal;

    @JSONField(name = "temperature")
    public int temperature;

    @JSONField(name = "apparentTemperature")
    public double apparentTemperature;

    @JSONField(name = "windDirection")
    public String windDirection;

    @JSONField(name = "windSpeed")
    public String windSpeed;

    @JSONField(name = "pressure")
    public String pressure;

    @JSONField(name = "humidity")
    public String humidity;

    @JSONField(name = "visibility")
    public int visibility;

    @JSONField(name = "skycon")
    public String skycon;

    @JSONField(name = "skyconType")
    public String skyconType;

    @JSONField(name = "nightWeather")
    public String nightWeather;

    @JSONField(name = "daytimeWeather")
    public String daytimeWeather;

    @JSONField(name = "forecastKeypoint")
    public String forecastKeypoint;

    @JSONField(name = "comfortDesc")
    public String comfortDesc;

    @JSONField(name = "aqi")
    public int aqi;

    @JSONField(name = "so2")
    public int so2;

    @JSONField(name = "no2")
    public int no2;

    @JSONField(name = "co")
    public int co;

    @JSONField(name = "o3")
    public int o3;

    @JSONField(name = "pm25")
    public int pm25;

    @JSONField(name = "pm10")
    public int pm10;

    @JSONField(name = "sunriseTime")
    public String sunriseTime;

    @JSONField(name = "sunsetTime")
    public String sunsetTime;

    @JSONField(name = "ultravioletDesc")
    public String ultravioletDesc;

    @JSONField(name = "comfortIndex")
    public int comfortIndex;

    @JSONField(name = "ultravioletIndex")
    public int ultravioletIndex;

    @JSONField(name = "aqiList")
    public List<AqiListBean> aqiList;

    @JSONField(name = "lifeIndices")
    public List<LifeIndicesBean> lifeIndices;

    @JSONField(name = "weatherChangeDesc")
    public String weatherChangeDesc;

    @JSONField(name = "reverseCode")
    public String reverseCode;

    /**
     * Unlike the fields above it has no JSONField annotation, so its JSON key follows fastjson's
     * default naming.
     */
    public String aqiSuggestMeasures;

    /**
     * Holds minimum, maximum and average values, each with a matching text description.
     */
    public static class AqiListBean implements Serializable{
        @JSONField(name = "min")
        public int min;
        @JSONField(name = "max")
        public int max;
        @JSONField(name = "avg")
        public int avg;
        @JSONField(name = "minDesc")
        public String minDesc;
        @JSONField(name = "maxDesc")
        public String maxDesc;
        @JSONField(name = "avgDesc")
        public String avgDesc;
    }

    /**
     * Row built by getGasList rather than read from JSON here: name and symbol label one reading
     * and value holds it.
     */
    public static class GasBean implements Serializable{
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "symbol")
        public String symbol;
        @JSONField(name = "value")
        public int value;
    }

    /**
     * Returns a new list of six rows in the fixed order pm25, pm10, so2, no2, co, o3, each taking
     * its value from the matching field at call time, with name and symbol from
     * StringDecoder.decode. Editing the list leaves this bean's fields unchanged, and a missing
     * reading shows as 0 because the fields are int.
     */
    public List<GasBean> getGasList(){
        List<GasBean> list = new ArrayList<>();
        GasBean gasBean = new GasBean();
        gasBean.name = StringDecoder.decode("");
        gasBean.symbol = StringDecoder.decode("");
        gasBean.value = pm25;
        list.add(gasBean);

        // Each row is a fresh GasBean, so earlier entries keep their values.
        gasBean = new GasBean();
        gasBean.name = StringDecoder.decode("");
        gasBean.symbol = StringDecoder.decode("");
        gasBean.value = pm10;
        list.add(gasBean);

        gasBean = new GasBean();
        gasBean.name = StringDecoder.decode("");
        gasBean.symbol = StringDecoder.decode("");
        gasBean.value = so2;
        list.add(gasBean);

        gasBean = new GasBean();
        gasBean.name = StringDecoder.decode("");
        gasBean.symbol = StringDecoder.decode("");
        gasBean.value = no2;
        list.add(gasBean);

        gasBean = new GasBean();
        gasBean.name = StringDecoder.decode("");
        gasBean.symbol = StringDecoder.decode("");
        gasBean.value = co;
        list.add(gasBean);

        gasBean = new GasBean();
        gasBean.name = StringDecoder.decode("");
        gasBean.symbol = StringDecoder.decode("");
        gasBean.value = o3;
        list.add(gasBean);

        return list;
    }

}
