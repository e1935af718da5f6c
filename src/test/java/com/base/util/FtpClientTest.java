/*
 * Tests FtpClient's upload, download and read calls against an embedded Apache FtpServer, started
 * once per class with its home in a temporary folder. The server uses the port, user name and
 * password from CoreConstants and must be running before FtpClient is first used. The test uploads
 * a file, downloads it and reads it back twice. It then checks the false results for a missing
 * remote file, a missing local file and a store onto a directory.
 */
package com.base.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.base.CoreConstants;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FtpClientTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static FtpServer server;

    // FtpClient connects in its static initializer: the server must run before it is touched
    @BeforeClass
    public static void startServer() throws Exception {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setPort(Integer.parseInt(CoreConstants.FTP_PORT));
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName(CoreConstants.FTP_USERNAME);
        user.setPassword(CoreConstants.FTP_PASSWORD);
        // Remote paths such as /up resolve under this folder, which starts empty on every run.
        user.setHomeDirectory(tmp.newFolder("home").getAbsolutePath());
        // Without WritePermission the server refuses uploads, and every pushFile here would return
        // false.
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        factory.getUserManager().save(user);
        server = factory.createServer();
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void pushThenGetAndRead() throws Exception {
        byte[] data = "ftp 内容\n".getBytes("UTF-8");
        File src = tmp.newFile("src.txt");
        Files.write(src.toPath(), data);

        // The home starts empty, so this passing shows that pushFile creates /up when it is
        // absent.
        assertTrue(FtpClient.pushFile(src, "/up", "a.txt"));
        File out = new File(tmp.getRoot(), "out.txt");
        assertTrue(FtpClient.getFile("/up/a.txt", out.getPath()));
        assertArrayEquals(data, Files.readAllBytes(out.toPath()));
        File none = new File(tmp.getRoot(), "none.txt");
        // A missing remote file gives false, and no empty local file is left behind.
        assertFalse(FtpClient.getFile("/up/none.txt", none.getPath()));
        assertFalse(none.exists());
        assertArrayEquals(data, FtpClient.readFile("/up", "a.txt"));
        // the control connection is still usable after readFile
        assertArrayEquals(data, FtpClient.readFile("/up", "a.txt"));

        // A missing local source gives false instead of throwing.
        assertFalse(FtpClient.pushFile(new File(tmp.getRoot(), "missing.txt"), "/up", "b.txt"));
        // a store the server refuses (the name is a directory) is false
        assertFalse(FtpClient.pushFile(src, "/", "up"));
    }
}
