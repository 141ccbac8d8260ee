/*
 * Rewrites every request passing through the OkHttp chain so its Cache-Control header is no-cache,
 * overwriting any earlier value, then returns the downstream response.
 */
package dk.valvador.igssmobile;

import java.io.IOException;

class NoCacheInterceptorAlt implements okhttp3.Interceptor
{
    final RestService service;

    NoCacheInterceptorAlt(RestService service) {
        this.service = service;
    }

    @Override
    public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("Cache-Control", "no-cache").build());
    }
}
