package com.payu.india.Model;

/**
 * Stand-in for the PayU SDK's response (the PayU SDK is not served). The stand-in has no payment
 * options: it answers unpaid.
 */
public class PayuResponse {
}
