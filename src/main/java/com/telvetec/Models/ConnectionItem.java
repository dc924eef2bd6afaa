package com.telvetec.Models;

/**
 * Connection entry of the remote config.
 */
public class ConnectionItem {
}
