/*
 * Visitor over channel id kinds; visitNull handles ChannelId.NULL.
 */
package com.Prilano.OnDemand.domain.data.channel.identity;

public interface ChannelIdVisitor<T> {
    T visitNull();
}
