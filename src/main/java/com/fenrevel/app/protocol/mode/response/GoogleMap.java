package com.fenrevel.app.protocol.mode.response;

import java.util.List;

/**
 * Reverse-geocode reply: the addresses found for a position, best first.
 */
public class GoogleMap {
    private List<Address> results;

    public List<Address> getResults() {
        return results;
    }

    public static class Address {
        private String formatted_address;

        public String getFormatted_address() {
            return formatted_address;
        }
    }
}
