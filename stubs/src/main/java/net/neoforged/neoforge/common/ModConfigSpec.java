// Stand-in for NeoForge's ModConfigSpec.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

public record ModConfigSpec(List<ConfigValue<?>> values) {
    @SuppressWarnings("unchecked")
    public void load(UnmodifiableConfig config) {
        for (ConfigValue<?> value : values) {
            Object read = config.get(value.path);
            // A missing or invalid entry keeps the current value here; NeoForge corrects it to the
            // default.
            if (read != null && value.check.test(read)) {
                ((ConfigValue<Object>) value).set(read instanceof Number number ? number.intValue() : read);
            }
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        String path;
        Predicate<Object> check;
        T value;

        @Override
        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        /**
         * The comment is dropped here; NeoForge writes it into the config file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(), path, defaultValue, Boolean.class::isInstance);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(), path, defaultValue, read -> read instanceof Number number && number.longValue() >= min && number.longValue() <= max);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Supplier<T> newElement, Predicate<Object> validator) {
            return add(new ConfigValue<>(), path, defaultValue, read -> read instanceof List<?> list && list.stream().allMatch(validator));
        }

        private <T, V extends ConfigValue<T>> V add(V value, String path, T defaultValue, Predicate<Object> check) {
            value.path = path;
            value.value = defaultValue;
            value.check = check;
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }
}
