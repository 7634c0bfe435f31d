/*
 * Container for three lists of ModelList, ModelSlider and ModelNotification items, delivered to
 * callers through ListenerApp.onResponse. The lists are stored and returned by reference with no
 * copying, so changes a caller makes to a returned list also show here. Each field stays null
 * until its setter runs, so a getter can return null.
 */
package com.galbero.oav.model;

import java.util.ArrayList;

public class ModelApp {

    ArrayList<ModelList> modelListList;
    ArrayList<ModelSlider> modelSliderList;
    ArrayList<ModelNotification> modelNotificationList;

    public ArrayList<ModelList> getModelListList() {
        return modelListList;
    }

    public void setModelListList(ArrayList<ModelList> modelListList) {
        this.modelListList = modelListList;
    }

    public ArrayList<ModelSlider> getModelSliderList() {
        return modelSliderList;
    }

    public void setModelSliderList(ArrayList<ModelSlider> modelSliderList) {
        this.modelSliderList = modelSliderList;
    }

    public ArrayList<ModelNotification> getModelNotificationList() {
        return modelNotificationList;
    }

    public void setModelNotificationList(ArrayList<ModelNotification> modelNotificationList) {
        this.modelNotificationList = modelNotificationList;
    }
}
