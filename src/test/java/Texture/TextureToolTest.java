/*
 * Exercises TextureTool end to end: a command-line run on a PNG file, the three call forms,
 * loading the ctf archive from a folder or from options, disposal, error messages, and a call
 * through an RMI stub. Every numeric case feeds the same 2x2 matrix and checks the first output
 * row against fixed values. A fresh temporary folder per test holds the images, copied archives
 * and extract locations.
 */
package Texture;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.remoting.RemoteProxy;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class TextureToolTest
{
    /**
     * Typed as Object so that Arrays.asList(MATRIX) makes a one-element list holding the whole
     * matrix, not a list of its two rows.
     */
    private static final Object MATRIX = new double[][] {{0, 1}, {0.5, 0.5}};

    @Rule
    public TemporaryFolder fFolder = new TemporaryFolder();

    private static void assertFeatures(Object result)
    {
        // Only the first row of the first output is checked, with a tolerance of 1e-12.
        assertArrayEquals(new double[] {24.5, -1, 0.5, 0.5625}, ((double[][]) result)[0], 1e-12);
    }

    @Test
    public void mainPrintsFeaturesOfImageFile() throws Exception
    {
        // A 2x2 image whose two diagonal pixels share one colour, while the other two keep the
        // default black.
        BufferedImage img = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, 0x8040c0);
        img.setRGB(1, 1, 0x8040c0);
        File file = fFolder.newFile("image.png");
        ImageIO.write(img, "png", file);
        // Standard output is swapped for a buffer and restored in finally, so a throwing main does
        // not leave it redirected.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            TextureTool.main(new String[] {file.getPath()});
        } finally {
            System.setOut(out);
        }
        // (?s) lets the leading .* span any earlier lines, but the four values must end the
        // output, with only whitespace after them; on failure the captured text is shown.
        assertTrue(printed.toString(), printed.toString().matches("(?s).*9\\.0000 +-1\\.0000 +0\\.5000 +0\\.2500\\s*"));
    }

    @Test
    public void callFormsGiveFeatures() throws Exception
    {
        TextureTool tool = new TextureTool();
        assertFeatures(tool.Texture(1, MATRIX)[0]);
        // One null slot, so the call has a place for its single output.
        List lhs = new ArrayList(Arrays.asList((Object) null));
        tool.Texture(lhs, Arrays.asList(MATRIX));
        assertFeatures(lhs.get(0));
        Object[] out = new Object[1];
        tool.Texture(out, new Object[] {MATRIX});
        assertFeatures(out[0]);
    }

    @Test
    public void ctfComesFromFolderOrDefault() throws Exception
    {
        File dir = fFolder.getRoot();
        // The folder constructor looks for Texture.ctf in the given folder, so the packaged
        // resource is copied there first.
        Files.copy(TextureTool.class.getResourceAsStream("Texture.ctf"), new File(dir, "Texture.ctf").toPath());
        assertFeatures(new TextureTool(dir.getPath()).Texture(1, MATRIX)[0]);
        MWComponentOptions options =
            new MWComponentOptions(new MWCtfExtractLocation(fFolder.newFolder().getPath()), null);
        assertFeatures(new TextureTool(options).Texture(1, MATRIX)[0]);
        // The options passed in must keep their null ctf source after the tool is built.
        assertNull(options.getCtfSource());
    }

    @Test
    public void disposedInstancesFail() throws Exception
    {
        TextureTool one = new TextureTool();
        TextureTool two = new TextureTool();
        one.dispose();
        // This disposes one a second time without error and must also reach two, which was never
        // disposed on its own.
        TextureTool.disposeAllInstances();
        assertThrows(MWException.class, () -> one.Texture(1, MATRIX));
        assertThrows(MWException.class, () -> two.Texture(1, MATRIX));
    }

    @Test
    public void errorsSayWhatIsWrong() throws Exception
    {
        TextureTool tool = new TextureTool();
        assertTrue(assertThrows(MWException.class, () -> tool.Texture(1, "missing.png")).getMessage()
                   .contains("unable to find file 'missing.png'"));
        String folder = fFolder.getRoot().getPath();
        // The fresh temporary root has no Texture.ctf, and the message must name the full path
        // where it was expected.
        assertTrue(assertThrows(MWException.class, () -> new TextureTool(folder)).getMessage()
                   .contains(new File(folder, "Texture.ctf").getPath()));
    }

    @Test
    public void remoteStubCallsTextureTool() throws Exception
    {
        // Makes the exported proxy advertise the loopback address, so the stub connects locally.
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        int port;
        // Binding port 0 picks a free port; the socket is closed so the registry can take that
        // port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        TextureTool tool = new TextureTool();
        LocateRegistry.createRegistry(port).rebind("Texture", RemoteProxy.newProxyFor(tool, TextureToolRemote.class));
        TextureToolRemote stub = (TextureToolRemote) LocateRegistry.getRegistry("127.0.0.1", port).lookup("Texture");
        assertArrayEquals(tool.Texture(1, MATRIX), stub.Texture(1, MATRIX));
        // A failure arrives at the caller as a RemoteException that still names the missing file.
        assertTrue(assertThrows(RemoteException.class, () -> stub.Texture(1, "missing.png")).getMessage()
                   .contains("missing.png"));
        // Disposing through the stub disposes the local tool, so direct calls fail afterwards.
        stub.dispose();
        assertThrows(MWException.class, () -> tool.Texture(1, MATRIX));
    }
}
