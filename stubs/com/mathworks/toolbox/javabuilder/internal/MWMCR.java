// Stand-in for the MATLAB Runtime's Java API: runs the component's MATLAB code in GNU Octave.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.StringJoiner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MWMCR
{
    /** Folder holding the unpacked MATLAB code; null once disposed. */
    private File fDir;

    private MWMCR(File dir)
    {
        fDir = dir;
    }

    /** Unpacks the component's ctf archive (a zip of its .m files) into the extract location. */
    public static MWMCR newInstance(MWComponentOptions options, Class<?> componentClass,
                                    String name, String id, int[] version) throws MWException
    {
        File dir = options.getExtractLocation().getDirectory(id);
        String ctf = name + ".ctf";
        try (ZipInputStream zip = new ZipInputStream(options.getCtfSource().open(ctf))) {
            dir.mkdirs();
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Files.copy(zip, new File(dir, e.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new MWException("Cannot read " + ctf + ": " + e.getMessage());
        }
        return new MWMCR(dir);
    }

    public static List getRhsCompat(Object[] rhs, MWFunctionSignature signature)
    {
        return Arrays.asList(rhs);
    }

    /** Calls the function with nargout = lhs.size(); each output is set into lhs as double[rows][cols]. */
    public void invoke(List lhs, List rhs, MWFunctionSignature signature) throws MWException
    {
        StringJoiner out = new StringJoiner(",", "[", "]=").setEmptyValue("");
        StringBuilder print = new StringBuilder("printf('@');");
        for (int i = 0; i < lhs.size(); i++) {
            out.add("r" + i);
            print.append("printf(' %d %d',size(r" + i + "));printf(' %.17g',r" + i + ");");
        }
        String text = octave(out + signature.fName + inputs(rhs) + ";" + print);
        Scanner s = new Scanner(text.substring(text.lastIndexOf('@') + 1).replace("Inf", "Infinity"));
        for (int i = 0; i < lhs.size(); i++) {
            int rows = s.nextInt();
            int cols = s.nextInt();
            double[][] m = new double[rows][cols];
            for (int k = 0; k < rows * cols; k++) {
                m[k % rows][k / rows] = Double.parseDouble(s.next());
            }
            lhs.set(i, m);
        }
    }

    /** Calls the function on the arguments as char inputs and prints its displayed result. */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException
    {
        System.out.print(octave(signature.fName + inputs(Arrays.asList(args))));
    }

    public void dispose()
    {
        fDir = null;
    }

    private static String inputs(List rhs) throws MWException
    {
        StringJoiner in = new StringJoiner(",", "(", ")");
        for (Object o : rhs) {
            in.add(value(o));
        }
        return in.toString();
    }

    private static String value(Object o) throws MWException
    {
        if (o instanceof String) {
            return "'" + ((String) o).replace("'", "''") + "'";
        }
        if (o instanceof Number) {
            return o.toString();
        }
        if (o == null || !o.getClass().isArray()) {
            throw new MWException("Unsupported input: " + o);
        }
        StringJoiner m = new StringJoiner(o.getClass().getComponentType().isArray() ? ";" : " ", "[", "]");
        for (int i = 0; i < Array.getLength(o); i++) {
            m.add(value(Array.get(o, i)));
        }
        return m.toString();
    }

    /** Runs one statement in octave-cli with the component's folder on its path; returns its output. */
    private String octave(String statement) throws MWException
    {
        if (fDir == null) {
            throw new MWException("The component instance has been disposed");
        }
        try {
            Process p = new ProcessBuilder("octave-cli", "-qf").start();
            try (OutputStream script = p.getOutputStream()) {
                script.write(("addpath(" + value(fDir.getPath()) + ");\n" + statement + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            }
            String out = read(p.getInputStream());
            String err = read(p.getErrorStream());
            if (p.waitFor() != 0) {
                throw new MWException(err.split("\n")[0]);
            }
            return out;
        } catch (IOException | InterruptedException e) {
            throw new MWException("Cannot run octave-cli: " + e);
        }
    }

    private static String read(InputStream in) throws IOException
    {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
