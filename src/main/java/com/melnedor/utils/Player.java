package com.melnedor.utils;

/**
 * The live chat's voice-message player.
 */
public class Player {
}
