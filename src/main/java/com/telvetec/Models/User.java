package com.telvetec.Models;

/**
 * User entry of a login response.
 */
public class User {
}
