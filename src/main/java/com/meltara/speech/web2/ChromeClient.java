/*
 * WebChromeClient subclass that adds no behavior.
 */
package com.meltara.speech.web2;

import android.webkit.WebChromeClient;

public class ChromeClient extends WebChromeClient {

}
