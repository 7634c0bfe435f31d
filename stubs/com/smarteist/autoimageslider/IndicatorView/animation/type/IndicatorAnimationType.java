// Stand-in for the auto image slider library (com.smarteist.autoimageslider), which no registry here serves.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

// The stand-in's indicator is plain dots; the type is accepted and not animated.
public enum IndicatorAnimationType {
    THIN_WORM
}
