package dk.valvador.igssmobile;

import java.io.IOException;

class NoCacheInterceptor implements a.ai
{
    final RestService service;

    NoCacheInterceptor(RestService service) {
        this.service = service;
    }

    /**
     * Adds a Cache-Control no-cache header to every outgoing request, then passes it down the
     * chain.
     */
    @Override
    public a.av a(a.aj chain) throws IOException {
        return chain.a(chain.a().e().b("Cache-Control", "no-cache").a());
    }
}
