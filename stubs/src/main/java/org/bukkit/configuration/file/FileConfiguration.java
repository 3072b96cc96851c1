// Stand-in for Bukkit's file configuration: the top-level keys of a YAML file, read through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
    private final Map<String, Object> values;

    public FileConfiguration(final File file) throws IOException
    {
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8))
        {
            final Map<String, Object> loaded = new Yaml().load(reader);
            values = loaded != null ? loaded : Collections.<String, Object>emptyMap();
        }
    }

    public String getString(final String path)
    {
        // Looks only among top-level keys, so a dotted path such as "a.b" gives null here, whereas
        // Bukkit walks into nested sections.
        final Object value = values.get(path);
        return value != null ? value.toString() : null;
    }

    public List<String> getStringList(final String path)
    {
        final List<String> list = new ArrayList<>();
        final Object value = values.get(path);
        if (value instanceof List)
        {
            for (final Object item : (List<?>) value)
            {
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    public double getDouble(final String path)
    {
        final Object value = values.get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(final String path)
    {
        return Boolean.TRUE.equals(values.get(path));
    }
}
