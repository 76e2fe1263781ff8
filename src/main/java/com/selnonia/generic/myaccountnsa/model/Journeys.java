/*
 * Holds the names of the authentication and registration journeys; with no setters, both fields
 * stay null unless they are filled by reflection.
 */
package com.selnonia.generic.myaccountnsa.model;

public class Journeys {

    String forgerock_auth_service;
    String forgerock_registration_service;

    public String getForgerock_auth_service() {
        return forgerock_auth_service;
    }

    public String getForgerock_registration_service() {
        return forgerock_registration_service;
    }
}
