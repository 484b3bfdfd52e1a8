/*
 * Globally shared, mutable static slot holding one CastingCommon reference.
 */
package com.Prilano.OnDemand.mobile.controller.casting.metadata;

import com.Prilano.OnDemand.common.casting.CastingCommon;

public final class CastingHolder {

    public static CastingCommon castingCommon;
}
