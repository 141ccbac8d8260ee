/*
 * Turns a ServerInfo into four string cells in the order apiVersion, serverTime, minApiVersion,
 * stationName; logHours is left out.
 */
package dk.valvador.igssmobile;

import java.util.ArrayList;

class ServerInfoRow extends ArrayList {
    final ServerInfo info;

    ServerInfoRow(ServerInfo value) {
        super();
        info = value;
        add(String.valueOf(info.apiVersion));
        add(String.valueOf(info.serverTime));
        add(String.valueOf(info.minApiVersion));
        add(info.stationName);
    }
}
