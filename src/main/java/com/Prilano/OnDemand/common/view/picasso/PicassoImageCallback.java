/*
 * Declares a public class with no fields or methods, so its instances hold no state.
 */
package com.Prilano.OnDemand.common.view.picasso;

public class PicassoImageCallback {
}
