package com.calvevia.schoolparent.API.Response;

/**
 * Answer of a call that no screen of the app makes; kept so the API interfaces compile.
 */
public class FeeInsertResponse {
}
