package com.game.sdk.net.service;

public class BaseService {
    /** The platform server's base address; empty until the SDK's center gives it. */
    public static String URL;
}
