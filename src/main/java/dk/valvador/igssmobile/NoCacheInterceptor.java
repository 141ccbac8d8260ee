/*
 * OkHttp interceptor that rebuilds each outgoing request with a Cache-Control: no-cache header,
 * replacing any earlier value, before passing it down the chain.
 */
package dk.valvador.igssmobile;

import java.io.IOException;

class NoCacheInterceptor implements okhttp3.Interceptor
{
    final RestService service;

    NoCacheInterceptor(RestService service) {
        this.service = service;
    }

    @Override
    public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("Cache-Control", "no-cache").build());
    }
}
