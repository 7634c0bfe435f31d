package com.galbero.oav.model;

public class ModelNotification extends ModelPost {
}
