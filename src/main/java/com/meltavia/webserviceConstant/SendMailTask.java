/*
 * Sends one plain-text email over SMTP with the subject and body given to the constructor.
 * doInBackground runs sendMail on a worker thread; sendMail sets up SMTP properties and an
 * authenticated Session, builds a MimeMessage with a fixed sender and recipient, and sends it. The
 * returned string reaches onPostExecute, which only logs it: null on success, so the log line
 * reads "onPostExecute: null", or "Error: " plus the exception message on failure.
 */
package com.meltavia.webserviceConstant;

import android.os.AsyncTask;
import android.util.Log;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class SendMailTask extends AsyncTask {

    private String TAG = "SendMail";

    /**
     * Reassigned on every sendMail call.
     */
    private Session session;
    private String subject;
    private String body;


    public SendMailTask(String subject, String body) {
        this.subject = subject;
        this.body = body;
        Log.e(TAG, "subject: " + subject);
        Log.e(TAG, "message: " + body);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.e(TAG, "onPreExecute:Of Mail");
    }


    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);

        Log.e(TAG, "onPostExecute: " + (String)o);

    }

    @Override
    protected Object doInBackground(final Object[] params) {

        // The execute arguments are ignored; sendMail is called with no arguments.
        return sendMail();
    }

    protected String sendMail(Void... voids) {

        Properties props = new Properties();

        props.put("mail.smtp.user", "mailer@mail.example ");
        props.put("mail.smtp.host", "smtp.gmail.com");
        props.put("mail.smtp.port", "465");
        props.put("mail.smtp.starttls.enable", "true");
        props.put("mail.smtp.debug", "true");
        props.put("mail.smtp.auth", "true");
        // Port 465 with the SSL socket factory makes the connection TLS from the first byte;
        // fallback false stops a retry over a plain socket when the SSL connection fails.
        props.put("mail.smtp.socketFactory.port", "465");
        props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
        props.put("mail.smtp.socketFactory.fallback", "false");

        //Creating a new session
        session = Session.getDefaultInstance(props,
                new Authenticator() {
                    //Authenticating the password
                    @Override
                    protected PasswordAuthentication getPasswordAuthentication() {

                        // Called by the session whenever the SMTP server asks for authentication,
                        // because mail.smtp.auth is true.
                        return new PasswordAuthentication("mailer@mail.example", "YOUR_PASSWORD"); // Account Email and password
                    }
                });


        //Creating MimeMessage object

        try {
            // Session.getDefaultInstance returns one shared session per process, so the properties
            // and authenticator from the first send are the ones every later send uses.
            MimeMessage mm = new MimeMessage(session);
            mm.setFrom(new InternetAddress("mailer@mail.example "));  // Set from Email-Address
            mm.addRecipient(Message.RecipientType.TO, new InternetAddress("mailer@mail.example ")); // Set to email address which you want send a mail.
            mm.setSubject(subject);
            mm.setText(body);
            // Connects, sends and closes in one call, and throws a MessagingException, caught
            // below, on any failure.
            Transport.send(mm);

        } catch (MessagingException e) {
            Log.e(TAG, "sendMail failed", e);
            return "Error: " + e.getMessage();
        }

        // null is the success result that onPostExecute receives.
        return null;
    }
}
