/*
 * Serves one connected socket: run() reads length-prefixed frames, writes back a reply computed by
 * the crypto object for message types 0x01 and 0x02, and after a type 0x02 reply starts a channel
 * task through b() that writes to the same output stream. Any other type, a rejected length, a
 * null reply, an exception or end of stream leads to a(), the shared teardown. a() can be reached
 * from run()'s finally block, from unknown types and from audioListener's encoder-exit callback;
 * it notifies the caller's listener once, stops the channel task, closes the input stream and
 * socket, and hands this handler to owner.a.
 */
package com.hpplay.sdk.source.protocol.a;

import com.hpplay.sdk.source.api.AudioStateListener;
import com.hpplay.sdk.source.api.ISpacailChannelInteractive;
import com.hpplay.sdk.source.common.utils.HapplayUtils;
import com.hpplay.sdk.source.d.g;
import com.hpplay.sdk.source.protocol.encrypt.f;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class e implements a, Runnable {
    private static final String TAG = "SpacialChannelHandler";
    /**
     * Set only by b() after a type 0x02 reply; a() stops its task when present.
     */
    private ISpacailChannelInteractive channelInteractive;
    private b owner;
    private Socket socket;
    private InputStream inputStream;
    private OutputStream outputStream;
    private String remoteAddress;
    /**
     * Cleared by a() right after it is told of encoder exit, so later calls to a() do not notify
     * it again.
     */
    private AudioStateListener stateListener;
    /**
     * Given to the channel task in b(): encoder start is forwarded to stateListener, and encoder
     * exit tears down the connection through a().
     */
    AudioStateListener audioListener = new AudioStateListener() {
        @Override
        public void onStartEncoder() {
            g.e(TAG, "onStartEncoder");
            if (stateListener != null) {
                stateListener.onStartEncoder();
            }
        }

        @Override
        public void onAudioEncoderExit() {
            g.e(TAG, "onAudioEncoderExit ");
            e.this.a();
        }
    };

    public e(b owner, InputStream inputStream, Socket socket, AudioStateListener stateListener) {
        this.inputStream = inputStream;
        this.socket = socket;
        this.owner = owner;
        // getInetAddress() returns null for an unconnected socket, so the socket must already be
        // connected here.
        remoteAddress = socket.getInetAddress().getHostAddress();
        g.e(TAG, "---> " + socket.getInetAddress().getHostAddress());
        this.stateListener = stateListener;
    }

    /**
     * Reads frames made of a 5-byte header (4-byte body length, 1-byte message type)
     * followed by the body, and answers each complete frame on the same socket.
     */
    @Override
    public void run() {
        try {
            f crypto = new f("");
            outputStream = socket.getOutputStream();
            byte[] header = new byte[5];
            byte[] body = null;
            byte msgType = 0;
            // Zero means the next pass reads a new header; otherwise it is the next write index
            // into body.
            int offset = 0;
            int readLength = 0;
            while (true) {
                if (socket.isClosed()) {
                    break;
                } else if (offset == 0) {
                    g.e(TAG, "--- start listen ---");
                    readLength = 0;
                    // One read may return fewer bytes than asked, hence the loop; a return of 0 or
                    // -1 stops it, and a readLength of 0 then ends the outer loop.
                    while (readLength < header.length) {
                        int n = inputStream.read(header, readLength, header.length - readLength);
                        if (n <= 0) {
                            break;
                        }
                        readLength += n;
                    }
                }
                if (readLength > 0) {
                    if (offset == 0 && readLength == 5) {
                        byte[] head_body = new byte[4];
                        System.arraycopy(header, 0, head_body, 0, head_body.length);
                        int length = HapplayUtils.bytesToInt(head_body);
                        g.e(TAG, "spacial msg length " + length);
                        // The declared length counts the five header bytes: a length of 100
                        // allocates 100 bytes, leaves indexes 0 to 4 unset and waits for 95 more.
                        // Lengths below 5 or above 2,097,152 end the connection.
                        if (length < header.length || length > 1024 * 1024 * 2) {
                            break;
                        }
                        msgType = header[4];
                        body = new byte[length];
                        offset = 5;
                        g.e(TAG, "header: " + body.length + "  len " + offset);
                        // On the next pass offset is non-zero, so no header is read and the body
                        // branch runs.
                        continue;
                    }

                    if (offset > 0) {
                        // Takes only what is already buffered, capped at what the frame still
                        // needs: with body length 100, offset 5 and 200 bytes available, len
                        // becomes 95 and the rest waits for the next frame.
                        int len = inputStream.available();
                        byte[] bytes = new byte[len];
                        if (len > body.length - offset) {
                            len = body.length - offset;
                            bytes = new byte[len];
                        }

                        inputStream.read(bytes, 0, bytes.length);
                        System.arraycopy(bytes, 0, body, offset, bytes.length);
                        offset += len;

                        if (body != null) {
                            g.e(TAG, "body: " + body.length + "  len " + offset);
                            // A null reply or any exception while answering ends the loop; unknown
                            // types call a(), which closes the socket so the next pass stops.
                            if (offset == body.length) {
                                try {
                                    byte[] bytess = null;
                                    if (msgType == 0x01) {
                                        bytess = crypto.a(body, msgType);
                                        if (bytess == null) {
                                            break;
                                        }
                                        outputStream.write(bytess);
                                        outputStream.flush();
                                    } else if (msgType == 0x02) {
                                        bytess = crypto.b(body, msgType);
                                        if (bytess == null) {
                                            break;
                                        }
                                        outputStream.write(bytess);
                                        outputStream.flush();
                                        // Started only after the reply is flushed, so the reply
                                        // precedes anything the channel task writes to the same
                                        // stream.
                                        b();
                                    } else {
                                        a();
                                    }
                                    // Resetting offset makes the next pass read a fresh header.
                                    offset = 0;
                                } catch (Exception e) {
                                    g.a(TAG, e);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            g.a(TAG, e);
        } finally {
            // Runs on every exit from run(), so the connection is always torn down even when a()
            // already ran for an unknown type.
            a();
        }
    }

    @Override
    public synchronized void a() {
        g.e(TAG, "space channel close");
        try {
            if (stateListener != null) {
                stateListener.onAudioEncoderExit();
                stateListener = null;
            }
            if (channelInteractive != null) {
                channelInteractive.stopTask();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    g.a(TAG, e);
                }
            }

            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    g.a(TAG, e);
                }
            }

            if (owner != null) {
                owner.a(this);
            }
        } catch (Exception e) {
            g.a(TAG, e);
        }
    }


    /**
     * A null channel from com.hpplay.sdk.source.b.a.c() throws; run() catches it, logs it and
     * leaves the loop, which closes the connection.
     */
    public void b() throws Exception {
        channelInteractive = com.hpplay.sdk.source.b.a.c();
        if (channelInteractive == null) {
            throw new Exception("load audio failed");
        }
        channelInteractive.setChannel(outputStream);
        channelInteractive.setStateListener(audioListener);
        channelInteractive.startTask();
    }
}
