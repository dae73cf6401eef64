/*
 * Creates dynamic proxies for one interface per call, and every proxy shares the single
 * ProxyHandler built in the constructor.
 */
package com.facebook.ads.internal.dynamicloading;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import unnamed.ProxyHandler;

public final class DynamicLoaderProxyFactory {
	public final ProxyHandler handler;
	public Method proxyMethod;

	public DynamicLoaderProxyFactory() {
		final int i = 1;
		this.handler = new ProxyHandler(this, i);
	}

	public final Object createProxy(Class proxyInterface) {
		// Proxy.newProxyInstance throws IllegalArgumentException for a class that is not an
		// interface; the cast only gives the caller a typed result.
		return proxyInterface.cast(Proxy.newProxyInstance(DynamicLoaderFallback.class.getClassLoader(), new Class[]{proxyInterface}, handler));
	}
}
