/*
 * Stand-in projector: a projector is a device and none can be had here, so this small program
 * plays one for the app. It speaks PJLink on TCP 4352 (one command a line ending in \r, with MD5
 * authentication when it has a password) and answers the search "%2SRCH" on UDP 4352 with
 * "%2ACKN=<MAC>", every answer made from its own state.
 *
 * Run on its own:  java stubs/projector/standin/ProjectorStandIn.java [--address A] [--password P] [--mac M]
 * The tests build it with their own sources and start it in-process.
 */
package standin;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ProjectorStandIn implements Closeable {
    public static final int PORT = 4352;

    private final String password;
    private final String mac;
    private final ServerSocket tcp;
    private final DatagramSocket udp;
    private final SecureRandom random = new SecureRandom();

    // The projector's state; every answer is read from here.
    private final Map<String, String> inputs = new LinkedHashMap<>();
    private String input = "31";
    private boolean power = false;
    private boolean videoMute = false;
    private boolean audioMute = false;
    private int volume = 5;
    private int lampHours = 1200;
    private int filterHours = 300;
    private String errors = "000000";

    /**
     * Listens on address:4352, TCP always and UDP when search is true (on one host the app holds
     * UDP 4352 itself). An empty password turns authentication off.
     */
    public ProjectorStandIn(String address, String password, String mac, boolean search)
            throws IOException {
        this.password = password;
        this.mac = mac;
        inputs.put("11", "RGB 1");
        inputs.put("31", "HDMI 1");
        inputs.put("32", "HDMI 2");
        tcp = new ServerSocket();
        tcp.setReuseAddress(true);
        tcp.bind(new InetSocketAddress(address, PORT));
        udp = search ? new DatagramSocket(new InetSocketAddress(address, PORT)) : null;
        start(this::acceptLoop);
        if (udp != null) {
            start(this::searchLoop);
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        String address = "0.0.0.0";
        String password = "";
        String mac = "00:11:22:33:44:55";
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--address": address = args[i + 1]; break;
                case "--password": password = args[i + 1]; break;
                case "--mac": mac = args[i + 1]; break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        new ProjectorStandIn(address, password, mac, true);
        System.out.println("Projector stand-in on " + address + ":" + PORT + " (TCP and UDP), MAC "
                + mac + (password.isEmpty() ? ", no password" : ", with a password"));
        Thread.currentThread().join();
    }

    public synchronized boolean power() { return power; }
    public synchronized boolean videoMute() { return videoMute; }
    public synchronized boolean audioMute() { return audioMute; }
    public synchronized int volume() { return volume; }
    public synchronized String input() { return input; }
    public synchronized void setErrors(String errors) { this.errors = errors; }

    @Override
    public void close() throws IOException {
        tcp.close();
        if (udp != null) {
            udp.close();
        }
    }

    private static void start(Runnable loop) {
        Thread thread = new Thread(loop, "projector-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    private void acceptLoop() {
        while (!tcp.isClosed()) {
            try {
                Socket socket = tcp.accept();
                start(() -> serve(socket));
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (socket) {
            socket.setSoTimeout(30000);
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            String key = password.isEmpty() ? null : String.format("%08x", random.nextInt());
            send(out, key == null ? "PJLINK 0" : "PJLINK 1 " + key);
            boolean authenticated = key == null;
            String line;
            while ((line = readLine(in)) != null) {
                if (!authenticated) {
                    String digest = md5(key + password);
                    if (!line.startsWith(digest)) {
                        send(out, "PJLINK ERRA");
                        return;
                    }
                    authenticated = true;
                    line = line.substring(digest.length());
                }
                send(out, answer(line));
            }
        } catch (IOException ignored) {
            // The app closes each connection after one reply.
        }
    }

    /** Reads up to the next \r (a \n is taken as an end too); null at the end of the stream. */
    private static String readLine(BufferedReader in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\r' || c == '\n') {
                if (line.length() > 0) {
                    return line.toString();
                }
            } else {
                line.append((char) c);
            }
        }
        return line.length() > 0 ? line.toString() : null;
    }

    private static void send(Writer out, String line) throws IOException {
        out.write(line + "\r");
        out.flush();
    }

    /** The 32-hex MD5 digest that must start an authenticated command line. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs one command line as if it came over the network: "%1POWR ?" gives "%1POWR=1", "%1POWR 1"
     * gives "%1POWR=OK" or a PJLink error code.
     */
    public synchronized String answer(String line) {
        if (line.length() < 7 || line.charAt(0) != '%' || line.charAt(6) != ' ') {
            return line.substring(0, Math.min(6, line.length())) + "=ERR1";
        }
        String head = line.substring(0, 6);
        String parameter = line.substring(7);
        return head + "=" + (parameter.startsWith("?")
                ? query(head, parameter.substring(1))
                : set(head, parameter));
    }

    private String query(String head, String argument) {
        switch (head) {
            case "%1POWR": return power ? "1" : "0";
            case "%1INST": case "%2INST": return String.join(" ", inputs.keySet());
            case "%1INPT": case "%2INPT": return input;
            case "%2INNM": return inputs.getOrDefault(argument, "ERR2");
            case "%1AVMT": return (videoMute && audioMute) ? "31"
                    : videoMute ? "11" : audioMute ? "21" : "30";
            case "%1LAMP": return lampHours + " " + (power ? "1" : "0");
            case "%1ERST": return errors;
            case "%1INF1": return "StandIn";
            case "%1INF2": return "Projector";
            case "%2SNUM": return "SN" + mac.replace(":", "");
            case "%2SVER": return "1.0";
            case "%2IRES": return power ? "1920x1080" : "-";
            case "%2RRES": return "1920x1080";
            case "%2FILT": return String.valueOf(filterHours);
            case "%2RLMP": return "LMP-1";
            case "%2RFIL": return "FLT-1";
            // Freeze is always reported off here and a freeze set gives ERR1, whereas PJLink class
            // 2 defines freeze on and off.
            case "%2FREZ": return "0";
            default: return "ERR1";
        }
    }

    private String set(String head, String parameter) {
        switch (head) {
            case "%1POWR":
                if (!parameter.equals("0") && !parameter.equals("1")) return "ERR2";
                // Power changes at once and POWR queries only ever answer 0 or 1 here, unlike a
                // PJLink projector, which also reports cooling (2) and warm-up (3).
                power = parameter.equals("1");
                return "OK";
            case "%1INPT": case "%2INPT":
                if (!inputs.containsKey(parameter)) return "ERR2";
                input = parameter;
                return "OK";
            case "%1AVMT":
                if (!parameter.matches("[123][01]")) return "ERR2";
                boolean on = parameter.charAt(1) == '1';
                if (parameter.charAt(0) != '2') videoMute = on;
                if (parameter.charAt(0) != '1') audioMute = on;
                return "OK";
            case "%2SVOL":
                if (parameter.equals("1")) volume++;
                else if (parameter.equals("0")) volume--;
                else return "ERR2";
                return "OK";
            default:
                return "ERR1";
        }
    }

    private void searchLoop() {
        byte[] buffer = new byte[512];
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                String text = new String(packet.getData(), 0, packet.getLength(),
                        StandardCharsets.UTF_8).trim();
                if (text.equals("%2SRCH")) {
                    byte[] reply = ("%2ACKN=" + mac + "\r").getBytes(StandardCharsets.UTF_8);
                    udp.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                }
            } catch (IOException closed) {
                return;
            }
        }
    }
}
