package com.telvetec.Models;

/**
 * Request settings of the remote config.
 */
public class RequestConfig {
}
