/*
 * Lazily builds one ApiInterface from the application's Retrofit instance and hands the same
 * object out from both getters; createTextBody wraps a string as a text/plain request body.
 */
package com.meltavia.retrofit.retrofitClasses;

import com.meltavia.webserviceConstant.MyApplication;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApiHelper
    {
        private static ApiInterface mApiInterface;

        public static ApiInterface getApiInterface()
            {
                // The interface is created on first use and cached in the static field, so later
                // calls reuse it.
                if(mApiInterface == null)
                    {
                        mApiInterface = MyApplication.getRetrofit().create(ApiInterface.class);
                    }
                return mApiInterface;
            }

        public static ApiInterface getApiService()
            {
                return getApiInterface();
            }


        public static RequestBody createTextBody(String data){
            return RequestBody.create(MediaType.parse("text/plain"), data);
        }



    }
