/*
 * Streams a requested file or directory back to the caller as a zip archive. The request body
 * carries a serialized FileResource. After a remote-address check, that object is read through a
 * deserialization filter. Its absolute path is then packed by MyZip into a ZipOutputStream that
 * wraps the response, and the stream is closed to finish the archive. GET requests take the same
 * path through doPost.
 */
package com.calretro.proliferatefile.server;

import imagemed.dotcom.proliferate.ProliferateFileResource;
import imagemed.jsputil.DotcomToolbox;
import imagemed.util.Helper;
import imagemed.util.MyZip;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.nio.charset.Charset;
import java.nio.file.Paths;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet("/ProliferateFileServlet")
public class ProliferateFileServlet extends HttpServlet {

    private static final long serialVersionUID = 1L;


    @Override
    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        try {
            // GET hands off entirely to POST, so both methods expect the same serialized body.
            doPost(request, response);
        } catch (Throwable th) {
            Helper.ERRORLOG("GetPbsServlet EXCEPTION:" + Helper.throwable2String(th));
            // Failures are logged and then rethrown wrapped, so the container still sees the
            // error.
            throw new ServletException(th);
        }
    }

    @Override
    public void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        try {
            // A null result from the address check ends the request with nothing written to the
            // response.
            if (DotcomToolbox.checkIPAddress(request.getRemoteAddr(), "CPB") == null) return;
            
            ObjectInputStream ois = new ObjectInputStream(request.getInputStream());
            // The filter admits only classes under imagemed plus java.io.File and rejects every
            // other class, so it must be set before readObject is called.
            ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("imagemed.**;java.io.File;!*"));
            ProliferateFileResource.FileResource fr = (ProliferateFileResource.FileResource) ois.readObject();

            File target = fr.getAbsolute();

            ZipOutputStream zos = new ZipOutputStream(response.getOutputStream(), Charset.forName("UTF-8"));
            // The resource's own flag chooses DEFLATED or STORED entries for each request.
            MyZip.pack(target.toPath(), zos, fr.isTransferDeflated() ? MyZip.Method.DEFLATED : MyZip.Method.STORED, Paths.get(""));
            // Closing writes the zip's central directory and closes the response stream; without
            // it the client receives an incomplete archive.
            zos.close();

        } catch (Throwable th) {
            Helper.ERRORLOG("GetPbsServlet EXCEPTION:" + Helper.throwable2String(th));
            throw new ServletException(th);
        }
    }

}
