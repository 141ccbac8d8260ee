package dk.valvador.igssmobile;

import java.io.IOException;

class NoCacheInterceptorAlt implements a.ai
{
    final RestService service;

    NoCacheInterceptorAlt(RestService service) {
        this.service = service;
    }

    /**
     * Behaves the same as NoCacheInterceptor: each request gets a no-cache header.
     */
    @Override
    public a.av a(a.aj chain) throws IOException {
        return chain.a(chain.a().e().b("Cache-Control", "no-cache").a());
    }
}
