// Stand-in for the auto image slider library (com.smarteist.autoimageslider), which no registry here serves.
package com.smarteist.autoimageslider;

// The stand-in switches pages without a transform; the value is accepted and not animated.
public enum SliderAnimations {
    DEPTHTRANSFORMATION
}
